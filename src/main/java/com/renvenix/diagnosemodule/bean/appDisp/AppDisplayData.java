package com.renvenix.diagnosemodule.bean.appDisp;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages the app shows for the vehicle software.
 */
public class AppDisplayData extends BasicBean {

    private List<AdasAx200Page> listPage = new ArrayList<>();

    public List<AdasAx200Page> getListPage() {
        return listPage;
    }
}
