package screens;

import app.ui.HostActivity;

/** 业务页面的基类（BaseActivity 继承它）。 */
public abstract class CompatActivity extends HostActivity {
}
