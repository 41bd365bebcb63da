package app.page;

/**
 * A screen of the ad test tool that shows ads loaded for its web page.
 */
public interface PageHost {
}
