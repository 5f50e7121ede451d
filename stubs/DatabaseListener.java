/*
 * Stand-in for a database's HTTP listener, as far as an agent's registration asks it: answers
 * POST /remote_scheduler_agent/reg_start with the database's registration details.
 * Run: java stubs/DatabaseListener.java PORT DB_VERSION (port 0 takes a free one). It listens on
 * 127.0.0.1 and prints the port it listens on.
 */
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

public class DatabaseListener {
  // This database's salt and settings for deriving keys from the agent registration password.
  static final int PWD_ITERATIONS = 10000, PWD_KEYLEN = 32;

  public static void main(String[] args) throws Exception {
    String dbVersion = args[1];
    byte[] salt = new byte[16];
    new SecureRandom().nextBytes(salt);
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/remote_scheduler_agent/reg_start", exchange -> {
      String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String reply;
      if (!form.matches("(.*&)?agent_version=[^&]+(&.*)?")) {
        reply = "ERROR-MSG=No agent_version given\n";
      } else {
        reply = "DB_VERSION=" + dbVersion + "\nPWD_SALT=" + Base64.getEncoder().encodeToString(salt)
            + "\nPWD_ITERATIONS=" + PWD_ITERATIONS
            + "\nPWD_KEYLEN=" + PWD_KEYLEN + "\n";
      }
      byte[] body = reply.getBytes(StandardCharsets.ISO_8859_1);
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    System.out.println("listening on 127.0.0.1:" + server.getAddress().getPort());
  }
}
