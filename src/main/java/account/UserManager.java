package account;

public class UserManager {
    public static UserManager getInstance() { return null; }
}
