/*
 * Per-item translation listener for fault-code fragment two. It writes each result into a shared
 * map, reports batch progress through the fragment's handler, and marks the batch cancelled on
 * failure.
 */
package app.diagnose.ui;

import android.os.Message;

import app.diagnose4.TranslationUtil;

import java.util.Map;

/**
 * 回调类：用于在翻译或数据处理的过程中，
 * 监听单个任务的完成情况，并通过 Handler 发送进度
 */
public final class ProgressCallback2 implements TranslationUtil.TranslationListener {

    // 当前列表中的索引位置
    public final int index;
    // 存储处理后的结果：Key 对应当前处理项，Value 对应处理后的内容
    public final Map results;
    // 当前处理项的键
    public final String key;
    /**
     * The fragment supplies the handler, the cancel flag and the fault-code list whose size sets
     * the progress scale.
     */
    public final FaultCodeFragment2 owner;

    public ProgressCallback2(FaultCodeFragment2 owner, Map results, String key, int index) {
        this.owner = owner;
        this.results = results;
        this.key = key;
        // No list is passed in, so progress is measured against owner.faultCodeList as it is when
        // onDone runs.
        this.index = index;
    }

    /**
     * 处理成功回调
     */
    @Override
    public final void onResult(String translated) {
        // 将处理后的结果存入结果集
        results.put(key, translated);
    }

    /**
     * 单项处理完成回调
     */
    @Override
    public final void onDone() {
        // --- 更新进度 ---
        // 根据当前索引和列表总大小计算百分比 (从 0 开始，所以是 index + 1)
        owner.translateProgressValue = (index + 1) * 100 / owner.faultCodeList.size();
        // 获取进度消息对象
        Message m = owner.translateHandler.obtainMessage(121212, owner.translateProgressValue, 0);
        // 发送到 Handler 更新进度
        owner.translateHandler.sendMessage(m);
    }

    /**
     * 处理失败回调
     */
    @Override
    public final void onFail() {
        // 标记任务已被取消
        owner.translationCancelled = true;
        // --- 通知 Handler 任务失败 ---
        Message m = owner.translateHandler.obtainMessage(131313);
        // A failure sends message 131313 with no progress value, after the cancelled flag is set.
        owner.translateHandler.sendMessage(m);
    }
}
