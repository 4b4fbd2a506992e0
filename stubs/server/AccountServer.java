// Stand-in for the account server: answers POST /account/acc/as with the entries kept for the request's
// appSource in accounts.properties beside it ("data": Base64 of the JSON array), an empty array for an
// unknown one. It serves HTTPS on port 443 (so run it as root) with the certificate in account.p12, made
// for *.examplehost.example. Run: java stubs/server/AccountServer.java
// The app's JVM reaches it with -Djdk.net.hosts.file=stubs/server/hosts
//   -Djavax.net.ssl.trustStore=stubs/server/account.p12 -Djavax.net.ssl.trustStorePassword=changeit

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AccountServer {
    private static final Path DIR = Path.of("stubs/server");
    private static final Pattern APP_SOURCE = Pattern.compile("\"appSource\"\\s*:\\s*\"([^\"]*)\"");
    private static final Properties accounts = new Properties();

    public static void main(String[] args) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(DIR.resolve("accounts.properties").toFile()), StandardCharsets.UTF_8)) {
            accounts.load(in);
        }
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(DIR.resolve("account.p12").toFile())) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/account/acc/as", AccountServer::handle);
        server.start();
        System.out.println("account server on port 443");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Matcher appSource = APP_SOURCE.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String entries = appSource.find() ? accounts.getProperty(appSource.group(1), "[]") : "[]";
        String data = Base64.getEncoder().encodeToString(entries.getBytes(StandardCharsets.UTF_8));
        byte[] body = ("{\"code\":200,\"data\":\"" + data + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
