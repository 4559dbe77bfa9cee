package com.just.agentweb;

/**
 * Stand-in for AgentWeb's default client; the app names only its choice of how other apps open.
 */
public class DefaultWebClient {

    public enum OpenOtherPageWays {
        ASK
    }
}
