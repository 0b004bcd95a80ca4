package app.ui;

import androidx.appcompat.app.AppCompatActivity;

/** 承载悬浮球与 AI 面板的页面。 */
public abstract class HostActivity extends AppCompatActivity {
}
