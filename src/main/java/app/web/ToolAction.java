package app.web;

import org.json.JSONException;

/**
 * A web-page call of the ad test tool that answers at once with the returned value (null for no
 * answer).
 */
public abstract class ToolAction {
    public abstract Object invoke(Object input, ActionContext ctx) throws JSONException;
}
