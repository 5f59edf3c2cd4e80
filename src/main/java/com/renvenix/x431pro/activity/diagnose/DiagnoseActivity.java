package com.renvenix.x431pro.activity.diagnose;

import androidx.appcompat.app.AppCompatActivity;

public class DiagnoseActivity extends AppCompatActivity {
    public interface DiagnoseCallback {
    }
    public interface ActionCallback {
    }
    public interface DiagnoseListener {
    }
}
