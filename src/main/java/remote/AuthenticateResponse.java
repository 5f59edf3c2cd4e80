package remote;

import android.content.Context;

import com.renvenix.x431pro.module.mine.model.ProductDTO;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceHelper;

/**
 * The signed-in user as the parts partner's user sync takes it (sent as JSON): the account id and
 * name, the contact data and the serial numbers of the user's products.
 */
public class AuthenticateResponse {
    public String userId;
    public String userName;
    public String phone;
    public String email;
    public List<String> serialNos = new ArrayList<>();

    public static AuthenticateResponse getUser(Context context, List<ProductDTO> products) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        AuthenticateResponse user = new AuthenticateResponse();
        user.userId = prefs.getString("user_id");
        user.userName = prefs.getString("login_username");
        user.phone = prefs.getString("phone");
        user.email = prefs.getString("email");
        if (products != null) {
            for (ProductDTO product : products) {
                if (product != null && product.getSerialNo() != null) {
                    user.serialNos.add(product.getSerialNo());
                }
            }
        }
        return user;
    }
}
