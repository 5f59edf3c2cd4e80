/*
 * Menu entry model extending DbHelper, built in one of three ways. The no-argument form sets a
 * fixed title and icon resource and marks the item new. The two-int form takes the title and icon
 * resources and marks it not new. The seven-argument form fills the text, picture, link and menu
 * fields and sets type to 1.
 */
package app.net2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;

import java.util.List;

public final class OtherSoftItem extends DbHelper {


  // 图标地址
  public String picURL;
  public String picTitle;
  public int type;
  public String webUrl;
  public String sName;
  public boolean isNew;
  public List<MenuVirtualDiagSoft> menuItems;
  public String subtitle;
  public String description;

  public OtherSoftItem() {
    this.titleRes = R.string.x431_fix;
    this.iconRes = com.launch.core.R.drawable.newui_euro_workshop;
    isNew = true;
  }

  public OtherSoftItem(int titleRes, int iconRes) {
    super(titleRes, iconRes);
    this.titleRes = titleRes;
    this.iconRes = iconRes;
    isNew = false;
  }

  public OtherSoftItem(String sName, String picURL,String picTitle,String webUrl,
    String subtitle,List menuItems,String description
  ) {
    this.sName = sName;
    this.picURL = picURL;
    this.picTitle = picTitle;
    this.webUrl = webUrl;
    // Only this constructor sets type to 1; the other two leave it at 0, and this one leaves isNew
    // false.
    this.type = 1;
    this.subtitle = subtitle;
    // The raw List is stored unchecked, so a wrong element type fails only when an element is read
    // as MenuVirtualDiagSoft.
    this.menuItems = menuItems;
    this.description = description;
  }

  @Override
  public String toString() {
    // Leaves out subtitle, description, menuItems and the resource ids.
    return "OtherItem{" +
      "isNew=" + isNew +
      ", sName='" + sName + '\'' +
      ", picTitle='" + picTitle + '\'' +
      ", picURL='" + picURL + '\'' +
      ", webUrl='" + webUrl + '\'' +
      ", type=" + type +
      '}';
  }
}
