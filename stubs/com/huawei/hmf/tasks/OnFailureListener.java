// Stand-in for Huawei HMF tasks (com.huawei.hmf:tasks, served only from Huawei's repository). Here: told why a Task
// failed.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
