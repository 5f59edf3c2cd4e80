// Stand-in for Huawei HMF tasks (com.huawei.hmf:tasks, served only from Huawei's repository). Here: told the result
// of a Task that succeeded.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
