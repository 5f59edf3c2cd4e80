/*
 * Runnable that raises the stored use count of the car icons matching one software package and the
 * fragment's current serial number. It then writes those icons back in one database transaction.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;

import java.util.List;

/**
 * <pre>
 *     desc   : 统计软件使用次数
 * </pre>
 */
public final class SoftUsageCountTask implements Runnable
{
    public final CarIconFragmentForPublicMenu menuFragment;
    public final QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean diagSoftBean;

    public SoftUsageCountTask(CarIconFragmentForPublicMenu menuFragment,
                              QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean diagSoftBean)
    {
        this.menuFragment=menuFragment;
        this.diagSoftBean=diagSoftBean;
    }

    @Override
    public final void run()
    {
        int count=0;
        // The lookup uses the package id from diagSoftBean and the fragment's currentSerialNo as
        // it stands when run executes.
        List<CarIcon> list=DatabaseHelper.getInstance(menuFragment.mContext).queryCarIcons(diagSoftBean.getSoftPackageId(),menuFragment.currentSerialNo);
        // When no icons match, nothing is written.
        if(list!=null&&!list.isEmpty())
        {
            for(CarIcon carIcon : list)
            {
                try
                {
                    // The count is kept as a string, so "4" becomes "5". A null or non-numeric
                    // value makes valueOf throw, and the catch sets the count to "1".
                    count=Integer.valueOf(carIcon.frequencyUse);
                    count++;
                    carIcon.frequencyUse=String.valueOf(count);
                }
                catch(Exception exc)
                {
                    carIcon.frequencyUse="1";
                }
            }
            // updateInTx writes all changed icons in a single transaction after the loop has
            // finished.
            DatabaseManager.getInstance(menuFragment.mContext).session.carIconDao.updateInTx(list);
        }
    }
}
