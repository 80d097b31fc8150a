package com.hy.up91.android.edu.service.auth;

/**
 * The answer of a sign-in or sign-up: the user's access token.
 */
public class AuthResponse {

    private final String response;

    AuthResponse(String response) {
        this.response = response;
    }

    public String getResponse() {
        return response;
    }
}
