/*
 * Servlet that gets a caller greeting from the injected session bean, stores it as request
 * attribute msg and forwards to index.jsp. GET and POST both delegate to processRequest.
 */
package com.example;

import java.io.IOException;

import javax.annotation.security.DeclareRoles;
import javax.annotation.security.DenyAll;
import javax.annotation.security.RolesAllowed;
import javax.ejb.EJB;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.annotation.HttpConstraint;
import javax.servlet.annotation.HttpMethodConstraint;
import javax.servlet.annotation.ServletSecurity;
import javax.servlet.annotation.ServletSecurity.EmptyRoleSemantic;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The class constraint requires the admin role for every HTTP method. The POST override lists no
 * roles and uses DENY, so the container rejects POST before doPost runs.
 */
@WebServlet(name="SecurityServlet", urlPatterns={"/SecurityServlet"})
@DeclareRoles({"admin","user"})
@ServletSecurity(value=@HttpConstraint(rolesAllowed={"admin"}),
    httpMethodConstraints={@HttpMethodConstraint(value="POST", emptyRoleSemantic=EmptyRoleSemantic.DENY)})
public class SecurityServlet extends HttpServlet {

    // The bean's own role check still applies to each call.
    @EJB
    SecurityBean sb;

    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

        String textMessage = sb.getText();

        request.setAttribute("msg", textMessage);
        RequestDispatcher rd = request.getRequestDispatcher("index.jsp");
        // A forward keeps the same request, so index.jsp can see the msg attribute set above.
        rd.forward(request,response);
    }

    @Override
    @RolesAllowed({"admin"})
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    @DenyAll
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        processRequest(request, response);
    }
}
