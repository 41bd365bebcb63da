package app.jsbridge;

/**
 * The JS-bridge call a JsHandler runs for; the tool's handlers need nothing from it beyond its
 * type.
 */
public class HandlerContext {
}
