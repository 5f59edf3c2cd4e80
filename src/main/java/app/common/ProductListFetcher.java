/*
 * Runs as an RxJava source. On subscription it queries the database once per code, with the same
 * keyword and flags each time, joins the matches in code order and emits them as one list. Nothing
 * is emitted when no code yields a match.
 */
package app.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;

/**
 * Queries car icons for each code and emits the combined list when it is not empty.
 */
public final class ProductListFetcher implements io.reactivex.ObservableOnSubscribe<List<CarIcon>> {
    public final List codes;
    public final Context context;
    public final String keyword;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<List<CarIcon>> emitter) {
        ArrayList results = new ArrayList();
        int index = 0;
        while (index < codes.size()) {
            // Each query runs synchronously on the subscribing thread; a duplicated code adds its
            // matches twice.
            List<CarIcon> items = DatabaseHelper.getInstance(context).queryCarIcons((String) codes.get(index),
                    keyword, true, Integer.valueOf(2));
            results.addAll(items);
            index++;
        }
        if (results.size() != 0) {
            emitter.onNext(results);
        }
    }

    public ProductListFetcher(List codes, Context context, String keyword) {
        this.codes = codes;
        this.context = context;
        this.keyword = keyword;
    }
}
