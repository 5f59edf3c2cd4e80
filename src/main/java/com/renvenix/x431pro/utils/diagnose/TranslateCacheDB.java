/*
 * Stores and looks up translated text in a local database table through a dao taken from the app's
 * database session, keyed by source text and target language. saveTranslateToCache writes one row
 * stamped with the current time, and getTranslateFromCache reads it back, returning null when no
 * row matches.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.translate.TranslateCache;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.db.TranslateDao;

import app.cardata.TranslateBean;

import app.database.DatabaseManager;

import logging.Logger2;

public class TranslateCacheDB implements TranslateCache {
    public final TranslateDao dao = DatabaseManager.getInstance(GDApplication.appContext).session.translateDao;

    @Override
    public final void saveTranslateToCache(String res, String targetLang, String translateResult) {
        TranslateBean bean = new TranslateBean();
        bean.res = res;
        bean.targetLang = targetLang;
        bean.translateResult = translateResult;
        bean.createTimeMillis = System.currentTimeMillis();
        // The returned row id is used only for the log line below.
        long rowID = dao.insertOrReplace(bean);
        Logger2.info("msp","rowID:" + rowID + " saveTranslateToCache:" + bean);
    }

    @Override
    public final String getTranslateFromCache(String res, String targetLang) {
        // A row is found only when both res and targetLang match; unique() yields that single row,
        // or null when none matches.
        TranslateBean translateBean = (TranslateBean) dao.queryBuilder().where(TranslateDao.Properties.res.eq(res), TranslateDao.Properties.targetLang.eq(targetLang)).build().unique();
        if (translateBean != null) {
            Logger2.info("msp","getTranslateFromCache:" + translateBean);
            return translateBean.translateResult;
        }
        return null;
    }
}
