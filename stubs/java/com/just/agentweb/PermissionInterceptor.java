package com.just.agentweb;

/**
 * Stand-in for AgentWeb's permission hook: true stops the permission request for the url.
 */
public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}
