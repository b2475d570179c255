/*
 * SqlServerStandIn: a stand-in for Microsoft SQL Server, for local runs and tests of the app.
 *
 * It listens on a TCP port and speaks the subset of TDS 7.1 that the jTDS 1.3.1 driver uses with the
 * app's connection URL: LOGIN7 (no prelogin), SQL batches, and the RPCs sp_prepare, sp_execute,
 * sp_executesql and sp_unprepare. Every statement is handed to an embedded in-memory H2 database in
 * MSSQLServer mode, which does the real work; results go back with the column types SQL Server would
 * send, and errors as ERROR tokens that leave the connection usable. The T-SQL the app uses that H2
 * lacks is handled in the nested class Tsql. Any user name and password are accepted.
 *
 * On start it runs every *.sql file of the schema folder (system property standin.sql.dir, default
 * src/main/sql) in name order, then the further SQL files it is given.
 *
 * Run:   java -cp h2-2.3.232.jar stubs/java/standin/SqlServerStandIn.java PORT [extra.sql ...]
 * Tests: SqlServerStandIn db = SqlServerStandIn.start(0, List.of()); ... db.port() ... db.close();
 * Needs only the JDK and H2 2.3.232 (com.h2database:h2).
 */
package standin;

import java.io.*;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.*;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_16LE;

public final class SqlServerStandIn implements Closeable {
    private static final AtomicInteger DATABASES = new AtomicInteger();
    private final String url;
    private final Connection keeper; // keeps the in-memory database alive between client connections
    private final ServerSocket server;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    private SqlServerStandIn(String url, Connection keeper, ServerSocket server) {
        this.url = url;
        this.keeper = keeper;
        this.server = server;
    }

    /** Starts a stand-in with a fresh database on the given port (0 = a free one). */
    public static SqlServerStandIn start(int port, List<Path> sqlFiles) throws IOException, SQLException {
        String url = "jdbc:h2:mem:standin" + DATABASES.incrementAndGet()
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE";
        Connection keeper = connect(url);
        try {
            Tsql tsql = new Tsql(keeper);
            for (Path file : schemaFiles()) tsql.runScript(file);
            for (Path file : sqlFiles) tsql.runScript(file);
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true); // a stand-in restarted on the same port can bind at once
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            SqlServerStandIn standIn = new SqlServerStandIn(url, keeper, server);
            Thread acceptor = new Thread(standIn::acceptClients, "sqlserver-standin-" + server.getLocalPort());
            acceptor.setDaemon(true);
            acceptor.start();
            return standIn;
        } catch (IOException | SQLException | RuntimeException e) {
            keeper.close();
            throw e;
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket client : clients) client.close();
        try {
            keeper.close();
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    /** Arguments: port, then optional SQL files to run after the schema. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: SqlServerStandIn PORT [file.sql ...]");
            System.exit(2);
        }
        List<Path> files = Stream.of(args).skip(1).map(Path::of).toList();
        SqlServerStandIn standIn = start(Integer.parseInt(args[0]), files);
        System.out.println("SQL Server stand-in listening on 127.0.0.1:" + standIn.port());
        Thread.currentThread().join(); // serve until the process is stopped
    }

    private static Connection connect(String url) throws SQLException {
        return new org.h2.Driver().connect(url, new Properties());
    }

    private static List<Path> schemaFiles() throws IOException {
        Path dir = Path.of(System.getProperty("standin.sql.dir", "src/main/sql"));
        if (!Files.isDirectory(dir)) {
            throw new IOException("schema folder not found: " + dir.toAbsolutePath() + " (set -Dstandin.sql.dir)");
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(f -> f.getFileName().toString().endsWith(".sql")).sorted().toList();
        }
    }

    private void acceptClients() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                clients.add(client);
                Thread worker = new Thread(() -> serve(client), "sqlserver-standin-client");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return; // closed
            }
        }
    }

    private void serve(Socket client) {
        try (client; Connection h2 = connect(url)) {
            new Session(client, new Tsql(h2)).run();
        } catch (IOException | SQLException | RuntimeException e) {
            if (!server.isClosed()) System.err.println("SQL Server stand-in: connection dropped: " + e);
        } finally {
            clients.remove(client);
        }
    }

    // ---------------------------------------------------------------- text to datetime, as SQL Server does

    private static final Pattern DATE_TIME = Pattern.compile(
            "(?:(\\d{1,2})[/.-](\\d{1,2})[/.-](\\d{4}|\\d{2})" // d/M/y: SET DATEFORMAT dmy
            + "|(\\d{4})[/.-](\\d{1,2})[/.-](\\d{1,2})"          // y-M-d
            + "|(\\d{4})(\\d{2})(\\d{2}))?"                       // yyyyMMdd
            + "(?:(?:^|\\s+|T)(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2})(?:\\.(\\d{1,9}))?)?\\s*([AaPp][Mm])?)?");

    /**
     * Reads text the way SQL Server converts it to datetime under SET DATEFORMAT dmy: '25/12/2026',
     * '25/12/2026 10:30', '20261225', '10:30 AM'; '' is 1900-01-01. '2026-12-25 10:30:00.0' is read as
     * year-month-day, as the app means it. Returns null for text that is not a date.
     */
    static LocalDateTime parseDateTime(String text) {
        String s = text.trim();
        if (s.isEmpty()) return LocalDateTime.of(1900, 1, 1, 0, 0);
        // Text in the other forms SQL Server also reads as datetime, such as dates with month
        // names like '25 Dec 2026', does not match here and gives null.
        Matcher m = DATE_TIME.matcher(s);
        if (!m.matches()) return null;
        try {
            LocalDate date = LocalDate.of(1900, 1, 1);
            if (m.group(1) != null) {
                int year = Integer.parseInt(m.group(3));
                if (m.group(3).length() == 2) year += year < 50 ? 2000 : 1900;
                date = LocalDate.of(year, Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1)));
            } else if (m.group(4) != null) {
                date = LocalDate.of(Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
            } else if (m.group(7) != null) {
                date = LocalDate.of(Integer.parseInt(m.group(7)), Integer.parseInt(m.group(8)), Integer.parseInt(m.group(9)));
            }
            if (m.group(10) == null) return date.atStartOfDay();
            int hour = Integer.parseInt(m.group(10));
            if (m.group(14) != null) {
                if (hour < 1 || hour > 12) return null;
                hour = hour % 12 + (m.group(14).equalsIgnoreCase("PM") ? 12 : 0);
            }
            int second = m.group(12) == null ? 0 : Integer.parseInt(m.group(12));
            int nanos = m.group(13) == null ? 0 : Integer.parseInt((m.group(13) + "00000000").substring(0, 9));
            return date.atTime(LocalTime.of(hour, Integer.parseInt(m.group(11)), second, nanos));
        } catch (DateTimeException e) {
            return null;
        }
    }

    /** Turns a .NET date format pattern (FORMAT's second argument) into a java.time pattern. */
    static String javaPattern(String net) {
        StringBuilder b = new StringBuilder();
        int i = 0;
        while (i < net.length()) {
            char c = net.charAt(i);
            int j = i;
            while (j < net.length() && net.charAt(j) == c) j++;
            int n = j - i;
            switch (c) {
                // In .NET a format made of one letter, such as 'd', names a standard format (for
                // 'd', the short date); here every pattern is read letter by letter, so 'd' gives
                // just the day of the month.
                case 'y' -> b.append(n <= 2 ? "yy" : "yyyy");
                case 'M' -> b.append("M".repeat(Math.min(n, 4)));
                case 'd' -> b.append(n <= 2 ? "d".repeat(n) : n == 3 ? "EEE" : "EEEE");
                case 'H', 'h', 'm', 's' -> b.append(String.valueOf(c).repeat(Math.min(n, 2)));
                case 'f', 'F' -> b.append("S".repeat(Math.min(n, 7)));
                case 't' -> b.append('a');
                case '\'', '"' -> {
                    int close = net.indexOf(c, i + 1);
                    if (close < 0) close = net.length();
                    quote(b, net.substring(i + 1, close));
                    j = Math.min(close + 1, net.length());
                }
                case '\\' -> {
                    quote(b, net.substring(Math.min(i + 1, net.length()), Math.min(i + 2, net.length())));
                    j = Math.min(i + 2, net.length());
                }
                default -> {
                    if (" /-:.,".indexOf(c) >= 0) b.append(net, i, j);
                    else quote(b, net.substring(i, j));
                }
            }
            i = j;
        }
        return b.toString();
    }

    private static void quote(StringBuilder b, String literal) {
        if (!literal.isEmpty()) b.append('\'').append(literal.replace("'", "''")).append('\'');
    }

    // ---------------------------------------------------------------- T-SQL on H2

    /**
     * Runs T-SQL batches on H2. Handled here because H2 lacks them: several statements in one batch
     * without ';' between them; IF cond stmt [ELSE stmt] (ELSE IF chains too); FORMAT(date, '.NET pattern');
     * SET options (ignored); @@MAX_PRECISION; jTDS's @P0.. parameter markers; and text going into a
     * datetime column or compared with one, converted as SQL Server converts it (see parseDateTime).
     */
    static final class Tsql {
        interface Results {
            void resultSet(ResultSet rs) throws SQLException, IOException;

            void updateCount(int count) throws IOException;
        }

        private static final Results DISCARD = new Results() {
            public void resultSet(ResultSet rs) {
            }

            public void updateCount(int count) {
            }
        };
        private static final Pattern PARAM_MARKER = Pattern.compile("@[Pp](\\d+)");
        private static final Pattern H2_DATE_TIME = Pattern.compile("\\d{4}-\\d{2}-\\d{2}([ T]\\d{2}:\\d{2}(:\\d{2}(\\.\\d{1,9})?)?)?");

        private final Connection h2;

        Tsql(Connection h2) {
            this.h2 = h2;
        }

        void runScript(Path file) throws IOException, SQLException {
            String text = Files.readString(file).replaceAll("(?im)^\\s*GO\\s*$", ";");
            try {
                run(text, List.of(), DISCARD);
            } catch (SQLException e) {
                throw new SQLException(file + ": " + e.getMessage(), e.getSQLState(), e.getErrorCode(), e);
            }
        }

        /** Runs a batch; params are the values of the markers @P0, @P1, ... */
        void run(String batch, List<Object> params, Results out) throws SQLException, IOException {
            Parser parser = new Parser(batch);
            while (parser.more()) runNode(parser.statement(), params, out);
        }

        private record Node(String sql, String condition, Node then, Node otherwise) {
        }

        private record Word(int start, int end, String upper) {
        }

        /** Cuts a batch into statements: at ';' and where a new statement starts without one. */
        private static final class Parser {
            private final String sql;
            private final List<Word> words;
            private int pos;

            Parser(String sql) {
                this.sql = sql;
                this.words = topLevelWords(sql);
            }

            boolean more() {
                while (pos < words.size() && words.get(pos).upper.equals(";")) pos++;
                return pos < words.size();
            }

            Node statement() {
                int from = pos == 0 ? 0 : words.get(pos).start;
                Word first = words.get(pos++);
                if (first.upper.equals("IF")) {
                    int end = pos;
                    while (end < words.size() && !startsStatement(end) && !words.get(end).upper.equals("SELECT")) end++;
                    String condition = sql.substring(first.end, end < words.size() ? words.get(end).start : sql.length());
                    pos = end;
                    Node then = more() ? statement() : null;
                    Node otherwise = null;
                    if (pos < words.size() && words.get(pos).upper.equals("ELSE")) {
                        pos++;
                        otherwise = more() ? statement() : null;
                    }
                    return new Node(null, condition, then, otherwise);
                }
                while (pos < words.size() && !words.get(pos).upper.equals(";") && !startsStatement(pos)) pos++;
                return new Node(sql.substring(from, pos < words.size() ? words.get(pos).start : sql.length()), null, null, null);
            }

            private boolean startsStatement(int k) {
                String before = k > 0 ? words.get(k - 1).upper : "";
                switch (words.get(k).upper) {
                    case "INSERT", "IF", "ELSE":
                        return true;
                    case "UPDATE", "DELETE":
                        return !before.equals("ON") && !before.equals("FOR");
                    case "SET": // a session option, not UPDATE's SET col = ...
                        if (k + 1 >= words.size()) return false;
                        int after = words.get(k + 1).end;
                        while (after < sql.length() && Character.isWhitespace(sql.charAt(after))) after++;
                        return after >= sql.length() || (sql.charAt(after) != '=' && sql.charAt(after) != '.');
                    default:
                        return false;
                }
            }
        }

        /** The words outside parentheses, strings, names in quotes and comments; CASE..END counts as parentheses. */
        private static List<Word> topLevelWords(String sql) {
            List<Word> words = new ArrayList<>();
            int depth = 0;
            int i = 0;
            while (i < sql.length()) {
                int skipped = skipOpaque(sql, i);
                if (skipped > i) {
                    i = skipped;
                    continue;
                }
                char c = sql.charAt(i);
                if (isWordStart(c)) {
                    int j = wordEnd(sql, i);
                    String word = sql.substring(i, j).toUpperCase();
                    if (word.equals("CASE")) depth++;
                    else if (word.equals("END") && depth > 0) depth--;
                    else if (depth == 0) words.add(new Word(i, j, word));
                    i = j;
                    continue;
                }
                if (c == '(') depth++;
                else if (c == ')') depth--;
                else if (c == ';' && depth == 0) words.add(new Word(i, i + 1, ";"));
                i++;
            }
            return words;
        }

        /** If a string, a quoted name or a comment starts at i, the index after it; otherwise i. */
        private static int skipOpaque(String s, int i) {
            char c = s.charAt(i);
            char next = i + 1 < s.length() ? s.charAt(i + 1) : 0;
            if (c == '\'' || c == '"' || c == '[') {
                char close = c == '[' ? ']' : c;
                int j = i + 1;
                while (j < s.length()) {
                    if (s.charAt(j) != close) j++;
                    else if (j + 1 < s.length() && s.charAt(j + 1) == close) j += 2;
                    else return j + 1;
                }
                return s.length();
            }
            if (c == '-' && next == '-') {
                int j = s.indexOf('\n', i);
                return j < 0 ? s.length() : j;
            }
            if (c == '/' && next == '*') {
                int j = s.indexOf("*/", i + 2);
                return j < 0 ? s.length() : j + 2;
            }
            return i;
        }

        private static boolean isWordStart(char c) {
            return Character.isLetter(c) || c == '_' || c == '@' || c == '#';
        }

        private static int wordEnd(String s, int i) {
            int j = i;
            while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || "_@#$".indexOf(s.charAt(j)) >= 0)) j++;
            return j;
        }

        private void runNode(Node node, List<Object> params, Results out) throws SQLException, IOException {
            if (node.sql != null) {
                runStatement(node.sql, params, out);
                return;
            }
            boolean[] holds = {false};
            runStatement("SELECT CASE WHEN " + node.condition + " THEN 1 ELSE 0 END", params, new Results() {
                public void resultSet(ResultSet rs) throws SQLException {
                    holds[0] = rs.next() && rs.getInt(1) == 1;
                }

                public void updateCount(int count) {
                }
            });
            Node branch = holds[0] ? node.then : node.otherwise;
            if (branch != null) runNode(branch, params, out);
        }

        private void runStatement(String sql, List<Object> params, Results out) throws SQLException, IOException {
            String trimmed = sql.trim();
            // Every SET statement is dropped, unlike SQL Server, which applies it: SET DATEFORMAT
            // does not change how text is read (parseDateTime reads day first in every case), and
            // SET NOCOUNT does not stop the row counts from being sent.
            if (trimmed.isEmpty() || trimmed.regionMatches(true, 0, "SET", 0, 3) && wordEnd(trimmed, 0) == 3) {
                return; // SET options of the session: H2 keeps its own
            }
            List<Object> values = new ArrayList<>();
            try (PreparedStatement ps = prepare(trimmed, params, values)) {
                ParameterMetaData types = values.isEmpty() ? null : ps.getParameterMetaData();
                for (int i = 0; i < values.size(); i++) {
                    Object value = values.get(i);
                    if (value instanceof String text && isDateTime(types.getParameterType(i + 1))) {
                        LocalDateTime dateTime = parseDateTime(text);
                        if (dateTime != null) value = dateTime;
                    }
                    ps.setObject(i + 1, value);
                }
                if (ps.execute()) {
                    try (ResultSet rs = ps.getResultSet()) {
                        out.resultSet(rs);
                    }
                } else {
                    out.updateCount(ps.getUpdateCount());
                }
            }
        }

        /** Prepares the H2 text of a statement and fills values with what its ? stand for. */
        private PreparedStatement prepare(String sql, List<Object> params, List<Object> values) throws SQLException {
            String h2Sql = rewrite(sql, params, true, values);
            try {
                return h2.prepareStatement(h2Sql);
            } catch (SQLException e) { // date-like literals H2 cannot take as parameters there: leave them as they are
                values.clear();
                String plainSql = rewrite(sql, params, false, values);
                if (plainSql.equals(h2Sql)) throw e;
                return h2.prepareStatement(plainSql);
            }
        }

        private static boolean isDateTime(int type) {
            return type == Types.TIMESTAMP || type == Types.DATE || type == Types.TIME
                    || type == Types.TIMESTAMP_WITH_TIMEZONE;
        }

        /**
         * The H2 text of a statement: @Pn markers become ?, FORMAT(x, 'pattern') becomes FORMATDATETIME,
         * and with dateLiterals every literal that SQL Server would read as a date but H2 would not (like
         * '25/12/2026' or '') becomes a ? bound to its text, converted in runStatement where H2 says the
         * parameter is a datetime.
         */
        private String rewrite(String sql, List<Object> params, boolean dateLiterals, List<Object> values)
                throws SQLException {
            StringBuilder b = new StringBuilder(sql.length());
            int i = 0;
            while (i < sql.length()) {
                int j = skipOpaque(sql, i);
                char c = sql.charAt(i);
                if (j > i) {
                    String literal = c == '\'' ? sql.substring(i + 1, j - 1).replace("''", "'") : null;
                    if (dateLiterals && literal != null && parseDateTime(literal) != null && !H2_DATE_TIME.matcher(literal).matches()) {
                        int n = b.length();
                        if (n > 0 && (b.charAt(n - 1) == 'N' || b.charAt(n - 1) == 'n')
                                && (n == 1 || !Character.isLetterOrDigit(b.charAt(n - 2)))) {
                            b.setLength(n - 1); // the N of N'...'
                        }
                        b.append('?');
                        values.add(literal);
                    } else {
                        b.append(sql, i, j);
                    }
                } else if (isWordStart(c)) {
                    j = wordEnd(sql, i);
                    String word = sql.substring(i, j);
                    Matcher marker = PARAM_MARKER.matcher(word);
                    if (marker.matches()) {
                        int k = Integer.parseInt(marker.group(1));
                        if (k >= params.size()) throw new SQLException("No value given for parameter " + word, "07000", 201);
                        b.append('?');
                        values.add(params.get(k));
                    } else if (word.equalsIgnoreCase("@@MAX_PRECISION")) {
                        b.append("CAST(38 AS TINYINT)");
                    } else if (word.equalsIgnoreCase("FORMAT")) {
                        j = rewriteFormat(sql, j, params, dateLiterals, values, b);
                    } else {
                        b.append(word);
                    }
                } else {
                    j = i + 1;
                    b.append(c);
                }
                i = j;
            }
            return b.toString();
        }

        /** FORMAT(expr, '.NET pattern') at from (just after the word) as FORMATDATETIME; returns the end. */
        private int rewriteFormat(String sql, int from, List<Object> params, boolean dateLiterals,
                                  List<Object> values, StringBuilder b) throws SQLException {
            int open = from;
            while (open < sql.length() && Character.isWhitespace(sql.charAt(open))) open++;
            String word = sql.substring(from - "FORMAT".length(), from);
            if (open == sql.length() || sql.charAt(open) != '(') {
                b.append(word); // a name, not the function
                return from;
            }
            int depth = 0;
            int comma = -1;
            for (int i = open; i < sql.length(); ) {
                int j = skipOpaque(sql, i);
                if (j > i) {
                    i = j;
                    continue;
                }
                char c = sql.charAt(i);
                if (c == '(') depth++;
                else if (c == ',' && depth == 1) comma = i;
                else if (c == ')' && --depth == 0) {
                    String pattern = comma < 0 ? "" : sql.substring(comma + 1, i).trim();
                    if (pattern.length() >= 2 && pattern.startsWith("'") && skipOpaque(pattern, 0) == pattern.length()) {
                        String net = pattern.substring(1, pattern.length() - 1).replace("''", "'");
                        // Any FORMAT with a quoted pattern is turned into FORMATDATETIME, so
                        // FORMAT on a number, which SQL Server accepts, fails here.
                        b.append("FORMATDATETIME(").append(rewrite(sql.substring(open + 1, comma), params, dateLiterals, values))
                                .append(", '").append(javaPattern(net).replace("'", "''")).append("', 'en')");
                        return i + 1;
                    }
                    break;
                }
                i++;
            }
            b.append(word); // not FORMAT(expr, 'pattern'): left to H2
            return from;
        }
    }

    // ---------------------------------------------------------------- TDS

    /** One client connection: TDS packets in, tokens out. */
    static final class Session implements Tsql.Results {
        private static final byte[] COLLATION = {0x09, 0x04, (byte) 0xD0, 0x00, 0x34};
        private static final int DONE = 0xFD, DONEPROC = 0xFE, DONEINPROC = 0xFF;
        private static final int DONE_MORE = 0x01, DONE_ERROR = 0x02, DONE_COUNT = 0x10;
        private static final LocalDate DAY_ZERO = LocalDate.of(1900, 1, 1);

        private final DataInputStream in;
        private final OutputStream out;
        private final Tsql tsql;
        private final Map<Integer, String> prepared = new HashMap<>();
        private final Tokens tokens = new Tokens();
        private int nextHandle = 1;
        private int packetSize = 4096;
        private int doneToken = DONE; // DONE in a batch, DONEINPROC in an RPC
        private boolean donePending;
        private int doneStatus, doneCommand, doneCount;

        Session(Socket socket, Tsql tsql) throws IOException {
            this.in = new DataInputStream(socket.getInputStream());
            this.out = new BufferedOutputStream(socket.getOutputStream());
            this.tsql = tsql;
        }

        void run() throws IOException {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                message.reset();
                int type = readMessage(message);
                if (type < 0) return;
                byte[] payload = message.toByteArray();
                switch (type) {
                    case 0x10 -> login(ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN));
                    case 0x01 -> batch(new String(payload, UTF_16LE));
                    case 0x03 -> rpc(ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN));
                    case 0x06 -> { // attention: the request has been answered already
                        // Requests are handled one at a time on this thread, so an attention is
                        // read only after the request it meant to cancel has been answered; SQL
                        // Server stops the running request instead.
                        tokens.u8(DONE).u16(0x20).u16(0).u32(0);
                        send();
                    }
                    // Packet types SQL Server accepts but this loop does not handle, such as a
                    // prelogin or a transaction manager request, end the connection with this
                    // exception.
                    default -> throw new IOException("unsupported TDS packet type " + type);
                }
            }
        }

        /** Reads the packets of one message into payload; returns its type, or -1 at the end of the stream. */
        private int readMessage(ByteArrayOutputStream payload) throws IOException {
            while (true) {
                int type = in.read();
                if (type < 0) return -1;
                int status = in.readUnsignedByte();
                int length = in.readUnsignedShort();
                in.skipNBytes(4);
                byte[] data = new byte[length - 8];
                in.readFully(data);
                payload.write(data);
                if ((status & 0x01) != 0) return type;
            }
        }

        /** Sends the tokens built so far as one response, cut into packets of the agreed size. */
        private void send() throws IOException {
            byte[] data = tokens.toByteArray();
            tokens.reset();
            int offset = 0;
            int packetId = 1;
            do {
                int n = Math.min(packetSize - 8, data.length - offset);
                boolean last = offset + n == data.length;
                out.write(new byte[] {4, (byte) (last ? 1 : 0), (byte) ((n + 8) >> 8), (byte) (n + 8), 0, 0, (byte) packetId++, 0});
                out.write(data, offset, n);
                offset += n;
            } while (offset < data.length);
            out.flush();
        }

        /**
         * User name and password are never read, and the database name from the login is echoed
         * back in the ENVCHANGE without any check that it exists, whereas SQL Server refuses a
         * login to an unknown database.
         */
        private void login(ByteBuffer login) throws IOException {
            int size = login.getInt(8);
            if (size >= 512 && size <= 32767) packetSize = size;
            int dbOffset = login.getShort(68) & 0xFFFF, dbLength = login.getShort(70) & 0xFFFF;
            String database = new String(login.array(), dbOffset, dbLength * 2, UTF_16LE);
            if (database.isEmpty()) database = "master";
            tokens.u8(0xE3).u16(3 + 2 * database.length() + 2 * "master".length()).u8(1)
                    .bVarchar(database).bVarchar("master");
            tokens.u8(0xE3).u16(8).u8(7).u8(COLLATION.length).bytes(COLLATION).u8(0);
            String product = "Microsoft SQL Server";
            // The LOGINACK gives fixed TDS and server version bytes whatever the client asked for.
            tokens.u8(0xAD).u16(10 + 2 * product.length()).u8(1).bytes(new byte[] {0x71, 0, 0, 1})
                    .bVarchar(product).u8(8).u8(0).u8(0x07).u8(0xF7);
            tokens.u8(DONE).u16(0).u16(0).u32(0);
            send();
        }

        private void batch(String sql) throws IOException {
            doneToken = DONE;
            try {
                tsql.run(sql, List.of(), this);
                if (donePending) flushDone(false);
                else tokens.u8(DONE).u16(0).u16(0).u32(0);
            } catch (SQLException | RuntimeException e) {
                error(e);
            }
            send();
        }

        private void rpc(ByteBuffer b) throws IOException {
            doneToken = DONEINPROC;
            while (b.hasRemaining()) {
                // SQL Server also runs procedures called by name; here only the numbered system
                // procedures are taken, and a call by name ends the connection rather than
                // returning an ERROR token.
                if (b.getShort() != -1) throw new IOException("RPC by procedure name is not supported");
                int proc = b.getShort() & 0xFFFF; // jTDS sends the ids of the system procedures
                b.getShort(); // option flags
                List<Object> args = new ArrayList<>();
                while (b.hasRemaining() && b.get(b.position()) != (byte) 0x80) {
                    int paramNameLength = b.get() & 0xFF;
                    b.position(b.position() + 2 * paramNameLength + 1); // name, status
                    args.add(readValue(b));
                }
                if (b.hasRemaining()) b.get(); // 0x80: another RPC follows in this request
                try {
                    Integer handle = null;
                    switch (proc) {
                        case 11 -> { // sp_prepare @handle output, @params, @stmt, @options
                            handle = nextHandle++;
                            prepared.put(handle, (String) args.get(2));
                        }
                        case 12 -> { // sp_execute @handle, values...
                            String sql = prepared.get(((Number) args.get(0)).intValue());
                            if (sql == null) throw new SQLException("Could not find prepared statement with handle " + args.get(0), "S1000", 8179);
                            tsql.run(sql, args.subList(1, args.size()), this);
                        }
                        case 10 -> tsql.run((String) args.get(0), args.subList(2, args.size()), this); // sp_executesql
                        case 15 -> prepared.remove(((Number) args.get(0)).intValue()); // sp_unprepare
                        // Any other numbered system procedure, such as sp_prepexec or
                        // sp_cursoropen, is answered with an error here, though SQL Server runs
                        // them.
                        default -> throw new SQLException("Could not find stored procedure " + proc, "42000", 2812);
                    }
                    flushDone(true);
                    // The return status is always 0, whatever the statement did.
                    tokens.u8(0x79).u32(0); // RETURNSTATUS
                    if (handle != null) { // RETURNVALUE: ordinal, name, status, user type, flags, INTN 4, value
                        tokens.u8(0xAC).u16(0).bVarchar("").u8(1).u16(0).u16(0).u8(0x26).u8(4).u8(4).u32(handle);
                    }
                    tokens.u8(DONEPROC).u16(b.hasRemaining() ? DONE_MORE : 0).u16(0).u32(0);
                } catch (SQLException | RuntimeException e) {
                    error(e);
                    break;
                }
            }
            send();
        }

        /** One RPC parameter: TYPE_INFO, then the value; the types jTDS sends. */
        private static Object readValue(ByteBuffer b) throws IOException {
            int type = b.get() & 0xFF;
            switch (type) {
                case 0x26, 0x68, 0x6D, 0x6F: { // INTN, BITN, FLTN, DATETIMN
                    b.get();
                    int length = b.get() & 0xFF;
                    if (length == 0) return null;
                    return switch (type) {
                        case 0x26 -> length == 1 ? (Object) (b.get() & 0xFF) : length == 2 ? (Object) b.getShort()
                                : length == 4 ? (Object) b.getInt() : (Object) b.getLong();
                        case 0x68 -> b.get() != 0;
                        case 0x6D -> length == 4 ? (Object) b.getFloat() : (Object) b.getDouble();
                        default -> DAY_ZERO.plusDays(b.getInt()).atStartOfDay() // days, then 1/300 s, to the ms
                                .plusNanos(Math.round(b.getInt() * 10 / 3.0) * 1_000_000L);
                    };
                }
                case 0x6A, 0x6C: { // DECIMALN, NUMERICN
                    b.get();
                    b.get();
                    int scale = b.get() & 0xFF;
                    int length = b.get() & 0xFF;
                    if (length == 0) return null;
                    boolean positive = b.get() != 0;
                    byte[] magnitude = new byte[length - 1];
                    for (int i = magnitude.length - 1; i >= 0; i--) magnitude[i] = b.get(); // little-endian
                    BigInteger unscaled = new BigInteger(1, magnitude);
                    return new BigDecimal(positive ? unscaled : unscaled.negate(), scale);
                }
                case 0xE7: { // NVARCHAR: max length, collation, length (0xFFFF: NULL)
                    b.position(b.position() + 7);
                    int length = b.getShort() & 0xFFFF;
                    return length == 0xFFFF ? null : new String(bytes(b, length), UTF_16LE);
                }
                case 0x63: { // NTEXT: max length, collation, length (0: NULL)
                    b.position(b.position() + 9);
                    int length = b.getInt();
                    return length == 0 ? null : new String(bytes(b, length), UTF_16LE);
                }
                case 0xA5: { // BIGVARBINARY: max length, length (0xFFFF: NULL)
                    b.getShort();
                    int length = b.getShort() & 0xFFFF;
                    return length == 0xFFFF ? null : bytes(b, length);
                }
                case 0x22: { // IMAGE: max length, length (0: NULL)
                    b.getInt();
                    int length = b.getInt();
                    return length == 0 ? null : bytes(b, length);
                }
                case 0x27: { // VARCHAR: jTDS sends it for NULLs of no known type
                    b.get();
                    int length = b.get() & 0xFF;
                    return length == 0 ? null : new String(bytes(b, length), StandardCharsets.ISO_8859_1);
                }
                default:
                    throw new IOException("unsupported RPC parameter type 0x" + Integer.toHexString(type));
            }
        }

        private static byte[] bytes(ByteBuffer b, int length) {
            byte[] data = new byte[length];
            b.get(data);
            return data;
        }

        @Override
        public void updateCount(int count) {
            flushDone(true);
            pendDone(DONE_COUNT, 0, count);
        }

        private record Column(int type, int size, int precision, int scale) {
        }

        /**
         * COLMETADATA, the ROWs and (pending) a DONE, with the column types SQL Server would send to a TDS 7.1
         * client: int, bigint, bit, decimal, float, datetime, nvarchar/ntext, varbinary/image; date and
         * time go as text, as SQL Server sends its date and time types to such clients.
         */
        @Override
        public void resultSet(ResultSet rs) throws SQLException {
            flushDone(true);
            ResultSetMetaData md = rs.getMetaData();
            Column[] columns = new Column[md.getColumnCount()];
            tokens.u8(0x81).u16(columns.length);
            for (int i = 0; i < columns.length; i++) {
                Column c = columns[i] = column(md, i + 1);
                // Every column is sent as nullable, even one H2 declares NOT NULL, where SQL
                // Server flags each column from its definition.
                tokens.u16(0).u16(0x0001).u8(c.type); // user type, flags (nullable), type
                switch (c.type) {
                    case 0x26, 0x68, 0x6D, 0x6F -> tokens.u8(c.size);
                    case 0x6A -> tokens.u8(17).u8(c.precision).u8(c.scale);
                    case 0xE7 -> tokens.u16(c.size).bytes(COLLATION);
                    case 0xA5 -> tokens.u16(c.size);
                    case 0x63 -> tokens.u32(c.size).bytes(COLLATION).u16(0); // table name: none
                    default -> tokens.u32(c.size).u16(0); // IMAGE
                }
                String name = md.getColumnLabel(i + 1);
                tokens.bVarchar(name.length() > 128 ? name.substring(0, 128) : name);
            }
            int rows = 0;
            while (rs.next()) {
                tokens.u8(0xD1);
                for (int i = 0; i < columns.length; i++) value(rs, i + 1, columns[i]);
                rows++;
            }
            pendDone(DONE_COUNT, 0xC1, rows);
        }

        private static Column column(ResultSetMetaData md, int i) throws SQLException {
            long precision = md.getPrecision(i);
            return switch (md.getColumnType(i)) {
                case Types.TINYINT -> new Column(0x26, 1, 0, 0);
                case Types.SMALLINT -> new Column(0x26, 2, 0, 0);
                case Types.INTEGER -> new Column(0x26, 4, 0, 0);
                case Types.BIGINT -> new Column(0x26, 8, 0, 0);
                case Types.BOOLEAN, Types.BIT -> new Column(0x68, 1, 0, 0);
                case Types.REAL -> new Column(0x6D, 4, 0, 0);
                case Types.FLOAT, Types.DOUBLE -> new Column(0x6D, 8, 0, 0);
                case Types.DECIMAL, Types.NUMERIC -> {
                    int p = (int) Math.max(1, Math.min(38, precision));
                    yield new Column(0x6A, 17, p, Math.max(0, Math.min(p, md.getScale(i))));
                }
                case Types.TIMESTAMP -> new Column(0x6F, 8, 0, 0);
                case Types.BINARY, Types.VARBINARY, Types.LONGVARBINARY, Types.BLOB ->
                        precision > 0 && precision <= 8000 ? new Column(0xA5, (int) precision, 0, 0)
                                : new Column(0x22, 0x7FFFFFFF, 0, 0);
                default -> precision > 0 && precision <= 4000 ? new Column(0xE7, (int) precision * 2, 0, 0)
                        : new Column(0x63, 0x7FFFFFFE, 0, 0);
            };
        }

        private void value(ResultSet rs, int i, Column c) throws SQLException {
            switch (c.type) {
                case 0x26 -> {
                    long v = rs.getLong(i);
                    if (rs.wasNull()) tokens.u8(0);
                    else if (c.size == 1) tokens.u8(1).u8((int) v);
                    else if (c.size == 2) tokens.u8(2).u16((int) v);
                    else if (c.size == 4) tokens.u8(4).u32(v);
                    else tokens.u8(8).u64(v);
                }
                case 0x68 -> {
                    boolean v = rs.getBoolean(i);
                    if (rs.wasNull()) tokens.u8(0);
                    else tokens.u8(1).u8(v ? 1 : 0);
                }
                case 0x6D -> {
                    double v = rs.getDouble(i);
                    if (rs.wasNull()) tokens.u8(0);
                    else if (c.size == 4) tokens.u8(4).u32(Float.floatToIntBits((float) v));
                    else tokens.u8(8).u64(Double.doubleToLongBits(v));
                }
                case 0x6A -> {
                    BigDecimal v = rs.getBigDecimal(i);
                    if (v == null) {
                        tokens.u8(0);
                        return;
                    }
                    v = v.setScale(c.scale, RoundingMode.HALF_UP);
                    byte[] magnitude = v.unscaledValue().abs().toByteArray(); // big-endian
                    int length = c.precision <= 9 ? 4 : c.precision <= 19 ? 8 : c.precision <= 28 ? 12 : 16;
                    tokens.u8(length + 1).u8(v.signum() < 0 ? 0 : 1);
                    for (int k = 0; k < length; k++) {
                        int at = magnitude.length - 1 - k;
                        tokens.u8(at >= 0 ? magnitude[at] : 0);
                    }
                }
                case 0x6F -> {
                    LocalDateTime v = rs.getObject(i, LocalDateTime.class);
                    if (v == null) {
                        tokens.u8(0);
                        return;
                    }
                    long days = ChronoUnit.DAYS.between(DAY_ZERO, v.toLocalDate());
                    long ticks = (v.toLocalTime().toNanoOfDay() * 3 + 5_000_000) / 10_000_000; // 1/300 s
                    if (ticks >= 25_920_000) {
                        days++;
                        ticks -= 25_920_000;
                    }
                    tokens.u8(8).u32(days).u32(ticks);
                }
                case 0xE7 -> {
                    String v = rs.getString(i);
                    if (v == null) tokens.u16(0xFFFF);
                    else tokens.u16(v.length() * 2).ucs2(v);
                }
                case 0xA5 -> {
                    byte[] v = rs.getBytes(i);
                    if (v == null) tokens.u16(0xFFFF);
                    else tokens.u16(v.length).bytes(v);
                }
                case 0x63 -> {
                    String v = rs.getString(i);
                    if (v == null) tokens.u8(0);
                    else tokens.u8(16).bytes(new byte[24]).u32(v.length() * 2L).ucs2(v); // text pointer, timestamp
                }
                default -> {
                    byte[] v = rs.getBytes(i);
                    if (v == null) tokens.u8(0);
                    else tokens.u8(16).bytes(new byte[24]).u32(v.length).bytes(v);
                }
            }
        }

        private void pendDone(int status, int command, int count) {
            donePending = true;
            doneStatus = status;
            doneCommand = command;
            doneCount = count;
        }

        private void flushDone(boolean more) {
            if (!donePending) return;
            tokens.u8(doneToken).u16(doneStatus | (more ? DONE_MORE : 0)).u16(doneCommand).u32(doneCount);
            donePending = false;
        }

        /** An ERROR token (class 16) and the final DONE; the connection stays usable. */
        private void error(Exception e) {
            flushDone(true);
            String message = e.getMessage() == null ? e.toString() : e.getMessage();
            int cut = message.indexOf("; SQL statement:");
            if (cut > 0) message = message.substring(0, cut);
            String server = "STANDIN";
            tokens.u8(0xAA).u16(4 + 1 + 1 + 2 + 2 * message.length() + 1 + 2 * server.length() + 1 + 2)
                    .u32(e instanceof SQLException s ? errorNumber(s) : 50000).u8(1).u8(16)
                    .u16(message.length()).ucs2(message).bVarchar(server).bVarchar("").u16(1);
            tokens.u8(doneToken == DONE ? DONE : DONEPROC).u16(DONE_ERROR).u16(0).u32(0);
        }

        /** The SQL Server error number nearest to an H2 error (jTDS derives the SQLState from it). */
        private static int errorNumber(SQLException e) {
            // Only the H2 error codes and SQLStates listed below are mapped; any other falls back
            // to 50000, where SQL Server would send the specific number of that error.
            int code = e.getErrorCode();
            if (code > 0 && code < 10000) return code;   // raised here, already a SQL Server number
            String state = e.getSQLState() == null ? "" : e.getSQLState();
            if (code == 42102 || code == 42104) return 208; // invalid object name
            if (code == 42122) return 207;                  // invalid column name
            if (code == 90022) return 195;                  // not a recognized function
            if (state.equals("22007")) return 241;          // conversion of text to datetime
            if (state.equals("22018")) return 245;          // conversion failed
            if (state.equals("23505")) return 2627;         // unique key
            if (state.equals("23502")) return 515;          // NULL into NOT NULL
            if (state.startsWith("23")) return 547;         // other constraint
            if (state.startsWith("42")) return 102;         // syntax
            return 50000;
        }
    }

    /** Little-endian TDS token writer. */
    static final class Tokens extends ByteArrayOutputStream {
        Tokens u8(int v) {
            write(v);
            return this;
        }

        Tokens u16(int v) {
            write(v);
            write(v >>> 8);
            return this;
        }

        Tokens u32(long v) {
            return u16((int) v).u16((int) (v >>> 16));
        }

        Tokens u64(long v) {
            return u32(v).u32(v >>> 32);
        }

        Tokens bytes(byte[] b) {
            write(b, 0, b.length);
            return this;
        }

        Tokens ucs2(String s) {
            return bytes(s.getBytes(UTF_16LE));
        }

        Tokens bVarchar(String s) {
            return u8(s.length()).ucs2(s);
        }
    }
}
