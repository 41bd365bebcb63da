package app.exercise;

/**
 * One post of the social feed, a row of social_feed. liked and commentCount are not stored: the
 * like state lives only as long as the loaded item.
 */
public final class FeedItem {
    public int id;
    public String userName;
    public int avatarRes;
    public String content;
    public String imagePath;
    public int steps;
    public int calories;
    public long time;
    public int type;
    public int likeCount;
    public boolean isMock;
    public boolean liked;
    public int commentCount;
}
