package com.ixdelio.svuvahan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import org.junit.function.ThrowingRunnable;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import standin.SqlServerStandIn;

/**
 * The tests' database: the SQL Server stand-in with the schema and the given data files, on a free
 * port each time (another socket may take the last one meanwhile), which the app is pointed at.
 */
final class TestDb {
    private static SqlServerStandIn db;

    private TestDb() {
    }

    /** A fresh database with the schema and src/test/resources/data/NAME files; an online device. */
    static void fresh(String... dataFiles) throws Exception {
        if (db != null) db.close();
        List<Path> files = new ArrayList<>();
        for (String name : dataFiles) files.add(Path.of("src/test/resources/data", name));
        db = SqlServerStandIn.start(0, files);
        System.setProperty("svuvahan.db.host", ConSQL.ip = "127.0.0.1");
        System.setProperty("svuvahan.db.port", ConSQL.port = String.valueOf(db.port()));
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The first column of the first row of a query, through the app's own connection. */
    static String scalar(String sql) throws Exception {
        try (Connection con = ConSQL.ConClass(); ResultSet rs = con.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    static int update(String sql) throws Exception {
        try (Connection con = ConSQL.ConClass()) {
            return con.createStatement().executeUpdate(sql);
        }
    }

    /** Runs the steps with the app pointed at a port nobody listens on, then points it back. */
    static void unreachable(ThrowingRunnable steps) throws Throwable {
        String port = ConSQL.port;
        try (ServerSocket closed = new ServerSocket(0)) {
            ConSQL.port = String.valueOf(closed.getLocalPort());
        }
        try {
            steps.run();
        } finally {
            ConSQL.port = port;
        }
    }
}
