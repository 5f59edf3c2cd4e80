package remote;

import java.io.Serializable;

public class UserInfo implements Serializable {
}
