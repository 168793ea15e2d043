// Stand-in for AMap search com.amap.api.services.help.Inputtips (place suggestions while typing).
// There is no search server: the known places come from a setting,
//   system property "amap.inputtips" = "name|address|latitude|longitude[|district];..."
// and a request answers the places whose name, address or district contains the keyword
// (and, with the city limit on and a city given, whose district contains that city).
// The answer is delivered on the main thread with code 1000 (success).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Inputtips {
    public static final String PROP_PLACES = "amap.inputtips";
    public static final int CODE_SUCCESS = 1000;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    public InputtipsQuery getQuery() {
        return query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = search(query);
        final InputtipsListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onGetInputtips(tips, CODE_SUCCESS);
                }
            }
        });
    }

    static List<Tip> search(InputtipsQuery query) {
        List<Tip> result = new ArrayList<>();
        String keyword = query == null || query.getKeyword() == null ? "" : query.getKeyword().trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return result;
        }
        String city = query.getCityLimit() && query.getCity() != null ? query.getCity().trim().toLowerCase(Locale.ROOT) : "";
        String places = System.getProperty(PROP_PLACES, "");
        int index = 0;
        for (String entry : places.split(";")) {
            String[] f = entry.split("\\|", -1);
            if (f.length < 4) {
                continue;
            }
            index++;
            String name = f[0].trim();
            String address = f[1].trim();
            String district = f.length > 4 ? f[4].trim() : "";
            String text = (name + "\n" + address + "\n" + district).toLowerCase(Locale.ROOT);
            if (!text.contains(keyword) || (!city.isEmpty() && !district.toLowerCase(Locale.ROOT).contains(city))) {
                continue;
            }
            Tip tip = new Tip();
            tip.setID("P" + index);
            tip.setName(name);
            tip.setAddress(address);
            tip.setDistrict(district);
            try {
                tip.setPostion(new LatLonPoint(Double.parseDouble(f[2].trim()), Double.parseDouble(f[3].trim())));
            } catch (NumberFormatException e) {
                // a place without a usable position is still suggested, without a point
            }
            result.add(tip);
        }
        return result;
    }
}
