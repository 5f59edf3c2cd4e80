/*
 * A LatestMessageDialog whose populateContent step starts MessageDetailActivity with the stored
 * title and detailId as the extras "title" and "detailId", then dismisses the owner's
 * dialogHelper.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;

import app.dialog.LatestMessageDialog;

/**
 * 打开消息详情的操作类
 * 继承自LatestMessageDialog，处理打开消息详情页的逻辑
 */
public final class OpenMessageDetailAction extends LatestMessageDialog {

    public final HomeFragment2 owner;       // 所属的首页Fragment
    public final String title;               // 消息标题
    public final String detailId;            // 消息详情ID

    /**
     * 构造方法
     * @param owner 所属的HomeFragment2实例
     * @param context 上下文环境
     * @param title 消息标题
     * @param detailId 消息详情ID
     */
    public OpenMessageDetailAction(HomeFragment2 owner, Context context, String title, String detailId) {
        super(context);
        this.owner = owner;
        this.title = title;
        this.detailId = detailId;
    }

    /**
     * The launch goes through owner.context rather than the dialog's own context, and the dialog
     * is dismissed only after startActivity returns.
     */
    @Override
    public final void populateContent() {
        // 创建跳转到消息详情页的Intent
        Intent intent = new Intent(owner.context, MessageDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("detailId", detailId);
        owner.context.startActivity(intent);
        // 关闭对话框
        owner.dialogHelper.dismiss();
    }


}
