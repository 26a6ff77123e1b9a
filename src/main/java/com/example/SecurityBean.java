/*
 * Stateless bean that returns the caller's principal name along with whether the caller holds the
 * admin role.
 */
package com.example;

import javax.annotation.Resource;
import javax.annotation.security.DeclareRoles;
import javax.annotation.security.RolesAllowed;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;

@Stateless
@DeclareRoles({"admin","user"})
public class SecurityBean {

    @Resource
    SessionContext ctx;

    @RolesAllowed({"admin","user"})
    public String getText() {

        String name = ctx.getCallerPrincipal().getName();
        // Only callers in the admin or user role reach this line, so a user-role caller gets false
        // here.
        boolean isAdmin = ctx.isCallerInRole("admin");
        return name + ", your admin status is: " + isAdmin;
    }
}
