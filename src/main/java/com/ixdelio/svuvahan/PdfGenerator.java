package com.ixdelio.svuvahan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PdfGenerator {

    public void generateTablePdf(Context context, String filePath, String table, String sqldata, int columnCount, String... params) {
        Document document = new Document();
        Connection con = null;

        try {
            Log.i("Msg", "PdfGenerator function start.");
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filePath));

            document.open();

            // Add a new page
            document.newPage();

            Image image = getImageFromDrawable(context, R.drawable.logo);

            if (image != null){
                document.add(image);
            }

            // Add table
            PdfPTable pdfTable = new PdfPTable(columnCount);

            // Add headers
            // Escape quotes for use inside SQL string literals
            String tableName = table == null ? null : table.replace("'", "''");
            String sql = "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME='" + tableName + "'";
            String[] headers = ConSQL.getAllItems(context, sql);
            for (int i = 0; i < columnCount; i++) {
                pdfTable.addCell(headers[i + 1]);
            }

            // Add data
            con = ConSQL.ConClass();
            if (con != null) {
                ResultSet rs = null;
                PreparedStatement stmt = con.prepareStatement(sqldata);
                for (int i = 0; i < params.length; i++)
                    stmt.setString(i + 1, params[i]);
                rs = stmt.executeQuery();

                while (rs.next()) {
                    for (int i = 0; i < columnCount; i++) {
                        pdfTable.addCell(rs.getString(i + 1));
                    }
                }
                con.close();
            }

            document.setPageCount(1);

            document.add(pdfTable);

            document.close();
            Log.i("Msg", "PdfGenerator function finished." + filePath);
        } catch (SQLException ex) {
            Log.i("Msg", ex.getMessage());
        }
        catch (DocumentException | IOException e) {
            Log.i("Msg", e.getMessage());
            e.printStackTrace();
        } finally {
            // after a failure the connection, with its statement and rows, and the file are closed too
            ConSQL.close(con);
            if (document.isOpen())
                document.close();
        }
    }


    private static Image getImageFromDrawable(Context context, int drawableId) {
        try {

            // Convert drawable to Bitmap
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);

            // Compress bitmap into a ByteArrayOutputStream
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int targetWidth = 200; // Desired width in pixels
            int targetHeight = 200; // Desired height in pixels

            // Get the original width and height of the image
            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();

            // Fit the longer side to the target size, keeping the aspect ratio
            int newWidth = targetWidth;
            int newHeight;
            if (originalWidth > originalHeight) {
                newHeight = (int) (originalHeight * ((float) targetWidth / originalWidth));
            } else {
                newWidth = (int) (originalWidth * ((float) targetHeight / originalHeight));
                newHeight = targetHeight;
            }

            // Scale the original image to the new dimensions
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

            // Convert ByteArrayOutputStream to byte array
            byte[] imageBytes = byteArrayOutputStream.toByteArray();

            // Create iText Image from the byte array
            return Image.getInstance(imageBytes);

        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            Log.i("Msg", e.getMessage());
            return null;
        }
    }
}
