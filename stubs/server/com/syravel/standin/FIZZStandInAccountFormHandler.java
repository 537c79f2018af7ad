package com.syravel.standin;

/**
 * Part of the stand-in for the chat service's server (tests and the example): the sign-in
 * service's register and login web forms, which the SDK's FIZZDialogPlatform opens in a WebView
 * by posting {@code token} (the current user's) and {@code callback_url}. The forms are plain
 * HTML: register creates a user with the submitted {@code user_id}, login finds one; either then
 * redirects to the callback URL with {@code ?token=} and a token of that user, which the SDK
 * adopts. A taken (register) or unknown (login) id shows the form again with the reason; the
 * page's Back link is the SDK's {@code fizzsdk://back}.
 */
class FIZZStandInAccountFormHandler extends FIZZStandInHandler {

    static final String REGISTER_PATH = "/api/sdk/v4.0/register_form";
    static final String LOGIN_PATH = "/api/sdk/v4.0/login_form";

    @Override
    protected void register() {
        mServer.onHttp(REGISTER_PATH, request -> form(request, REGISTER_PATH, "Sign up"));
        mServer.onHttp(LOGIN_PATH, request -> form(request, LOGIN_PATH, "Sign in"));
    }

    private FIZZStandInHttp.Response form(FIZZStandInHttp.Request request, String path, String title) {
        String token = request.param("token");
        String callbackUrl = request.param("callback_url");
        String userId = request.param("user_id");
        if (mState.userIdForToken(token) == null || callbackUrl == null || callbackUrl.isEmpty()) {
            return FIZZStandInHttp.Response.html(401, page(title, "Invalid token or callback URL.", ""));
        }
        String message = "";
        if (userId != null) {
            boolean registering = path.equals(REGISTER_PATH);
            if (userId.isEmpty() || userId.contains("_")) {
                message = "Enter a user id without '_'.";
            } else if (registering && mState.getUser(userId) != null) {
                message = "The user id " + userId + " is taken.";
            } else if (!registering && mState.getUser(userId) == null) {
                message = "No user " + userId + ".";
            } else {
                return FIZZStandInHttp.Response.redirect(callbackUrl + (callbackUrl.contains("?") ? "&" : "?")
                        + "token=" + mState.issueUserToken(userId));
            }
        }
        String form = "<form method=\"post\" action=\"" + path + "\">"
                + "<input type=\"hidden\" name=\"token\" value=\"" + escape(token) + "\">"
                + "<input type=\"hidden\" name=\"callback_url\" value=\"" + escape(callbackUrl) + "\">"
                + "User id <input type=\"text\" name=\"user_id\" value=\"\">"
                + "<input type=\"submit\" value=\"" + title + "\"></form>";
        return FIZZStandInHttp.Response.html(200, page(title, message, form));
    }

    private static String page(String title, String message, String form) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + escape(message) + "</p>" + form + "<a href=\"fizzsdk://back\">Back</a></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
