/*
 * Writes the province, city and district picked in the region picker into the add-address screen's
 * region field as one string with spaces between. For example, names A, B and C give "A B C".
 */
package app.order.view;

import com.quavevex.racoonkitchen.module.shop.AddressAddActivity;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.Locale;

public class CitySelectListener extends OnCityItemClickListener {

    public final AddressAddActivity activity;

    public CitySelectListener(AddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
        // The base onSelected runs before the field is written; Locale.CHINA has no effect on
        // plain %s name values.
        super.onSelected(province, city, district);
        activity.regionEdit.setText(
                String.format(Locale.CHINA,
                        "%s %s %s",
                        province.getName(),
                        city.getName(),
                        district.getName()));
    }
}
