package app.web;

/**
 * The page call a ToolAction runs for; the tool's actions need nothing from it beyond its type.
 */
public class ActionContext {
}
