/*
 * Starts one embedded TomEE container for all tests, configured from realm.properties on a random
 * HTTP port, with src/main/webapp deployed under /security. Each test request goes to
 * SecurityServlet with Basic credentials whose password equals the login name. The static
 * container is shared, so start must run before any call and close after all of them.
 */
package com.example;

import static org.junit.Assert.*;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.Scanner;

import org.apache.tomee.embedded.Configuration;
import org.apache.tomee.embedded.Container;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SecurityServletTest {

    static Container container;

    @BeforeClass
    public static void start() {
        container = new Container(new Configuration().loadFrom("realm.properties").randomHttpPort());
        container.deployClasspathAsWebApp("/security", new File("src/main/webapp"));
    }

    @AfterClass
    public static void stop() throws Exception {
        container.close();
    }

    // Returns the status code, followed by the page when the call succeeds.
    static String call(String method, String login) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:"
            + container.getConfiguration().getHttpPort() + "/security/SecurityServlet").openConnection();
        connection.setRequestMethod(method);
        // A null login sends no Authorization header, so the request is anonymous.
        if (login != null)
            connection.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString((login + ":" + login).getBytes()));
        int code = connection.getResponseCode();
        // The "\\A" delimiter reads the whole body as one token; any other status returns only the
        // code, such as "403".
        return code + (code == 200 ? new Scanner(connection.getInputStream()).useDelimiter("\\A").next() : "");
    }

    @Test
    public void eachCallerGetsTheirAnswer() throws Exception {
        assertTrue(call("GET", "admin").contains("admin, your admin status is: true"));
        // The user login gets 403 on GET, and admin gets 403 on POST.
        assertEquals("403", call("GET", "user"));
        assertEquals("403", call("POST", "admin"));
        assertEquals("401", call("GET", null));
    }
}
