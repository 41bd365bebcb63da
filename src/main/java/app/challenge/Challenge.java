package app.challenge;

/**
 * A step challenge: reach targetSteps on each of days days, counted from the day the user joined.
 * Joining is kept in the challenge screen's preferences as "<id>_joined" and "<id>_date".
 */
public final class Challenge {
    public final String id;
    public final int targetSteps;
    public final int days;
    public boolean joined;
    public long joinedAt;
    /** Days since joining (joining day included, at most days) that reached targetSteps. */
    public int doneDays;

    public Challenge(String id, int targetSteps, int days) {
        this.id = id;
        this.targetSteps = targetSteps;
        this.days = days;
    }
}
