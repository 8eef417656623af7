/*
 * Wraps a list of UserPojo under data; the list stays null until it is set.
 */
package ai.obvetor.Models;

import java.util.List;

public class UserListPojo {
    List<UserPojo> data;

    public List<UserPojo> getData() {
        return data;
    }

    public void setData(List<UserPojo> data) {
        this.data = data;
    }
}
