/*
 * Routes clicks from the AI panel's controls to the owning AiPanelDialog, choosing the action by
 * the type fixed at construction. Types 0 to 3 forward straight to the dialog's close, replace,
 * chip and send handlers. Any other type builds a scrollable popup of example phrases from
 * SpeechCommandParser.groupCommands(). The popup is stored in the dialog's popup field, which
 * blocks a second popup and is cleared by PopupDismissListener on close. The field must be set
 * after showing and reset on dismiss, or the button stays dead.
 */
package app.ai;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import app.assist.ParseRule;
import app.assist.SpeechCommandParser;
import app.runtime.NullChecks;
import app.runtime.StaticHolder;
import kotlin.Pair;
import app.text.ColorResolver;
import app.text.DrawableResolver;
import app.ui.HostActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @file 多用途点击监听器
 * AI 面板对话框中通用 View.OnClickListener 委托类，
 * 通过 {@code type} 区分不同的 UI 操作触发点：
 * <ul>
 *   <li>type=0 — 关闭面板（dismissPanel）</li>
 *   <li>type=1 — onReplaceClick 回调</li>
 *   <li>type=2 — onChipClick 回调</li>
 *   <li>type=3 — 发送消息（sendInput）</li>
 *   <li>其他 — 弹出按分类组展示可点击指令 chip 的 PopupWindow</li>
 * </ul>
 */
public final class ControlClickListener implements View.OnClickListener {
    public final int type;
    public final AiPanelDialog owner;

    public ControlClickListener(AiPanelDialog owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AiPanelDialog o = owner;
        switch (type) {
            case 0: {
                NullChecks.checkParameter("this$0", o);
                o.dismissPanel();
                return;
            }
            case 1: {
                NullChecks.checkParameter("this$0", o);
                o.onReplaceClick.invoke();
                return;
            }
            case 2: {
                NullChecks.checkParameter("this$0", o);
                o.onChipClick.invoke();
                return;
            }
            case 3: {
                NullChecks.checkParameter("this$0", o);
                o.sendInput();
                return;
            }
            default: {
                // 弹出按分类组展示可点击指令 chip 的 PopupWindow（已弹出时不重复创建）
                NullChecks.checkParameter("this$0", o);
                // Returns without doing anything until PopupDismissListener has set the field back
                // to null.
                if (o.popup != null) return;

                // ── 构建弹出内容容器 ──
                HostActivity act = o.activity;
                LinearLayout container = new LinearLayout(act);
                container.setOrientation(LinearLayout.VERTICAL);
                // Padding goes through the owner's dp conversion; for example, 16dp at density 2.0
                // becomes 32 px.
                container.setPadding(o.dp(16), o.dp(14), o.dp(16), o.dp(20));

                // ── 标题 ──
                TextView header = new TextView(act);
                header.setText("挑一句填进输入框，再把单号改成你自己的");
                header.setTextSize(14.0f);
                header.setTypeface(header.getTypeface(), Typeface.BOLD);
                header.setTextColor(ColorResolver.getColor(act, 2131034909));
                container.addView(header);

                // 读取静态字段（结果未使用）
                StaticHolder parserState = SpeechCommandParser.state;

                // ── 遍历所有指令分组 (groupCommands)，每组插入一个标题 + 多个 chip ──
                ArrayList<Pair<String, List<ParseRule>>> groups = SpeechCommandParser.groupCommands();
                // Each group adds one bold title followed by its chips. An empty group still shows
                // its title, and an empty group list leaves only the header.
                for (Pair<String, List<ParseRule>> group : groups) {
                    String title = group.getFirst();
                    List<ParseRule> commands = group.getSecond();

                    // 组标题
                    TextView groupTitle = new TextView(act);
                    groupTitle.setText(title);
                    groupTitle.setTextSize(12.0f);
                    groupTitle.setTypeface(groupTitle.getTypeface(), Typeface.BOLD);
                    groupTitle.setTextColor(ColorResolver.getColor(act, 2131034910));
                    groupTitle.setPadding(0, o.dp(14), 0, 0);
                    container.addView(groupTitle);

                    // ── 遍历组内所有 ParseRule，对每个 ParseRule 的每个 keyword 生成一个 chip ──
                    Iterator<ParseRule> ruleIter = ((Iterable<ParseRule>) commands).iterator();
                    while (ruleIter.hasNext()) {
                        ParseRule rule = ruleIter.next();
                        // Each keyword gets its own chip, so a rule with three keywords yields
                        // three chips. The chip count for a group equals the total number of
                        // keywords across its rules.
                        for (String keyword : (List<String>) rule.keywords) {
                            TextView chip = new TextView(act);
                            chip.setText(keyword);
                            chip.setTextSize(14.0f);
                            chip.setTextColor(ColorResolver.getColor(act, 2131034150));
                            chip.setBackground(DrawableResolver.getDrawable(act, 2131165311));
                            int pad = o.dp(12);
                            int vPad = o.dp(11);
                            chip.setPadding(pad, vPad, pad, vPad);
                            // 点击后由 MultiClickListener 类型 0 填入输入框
                            chip.setOnClickListener(new MultiClickListener(o, 0, keyword));
                            // A width of -1 (MATCH_PARENT) and a height of -2 (WRAP_CONTENT) make
                            // each chip span the popup and stack vertically with a 6dp top gap.
                            LinearLayout.LayoutParams lp =
                                    new LinearLayout.LayoutParams(-1, -2);
                            lp.topMargin = o.dp(6);
                            chip.setLayoutParams(lp);
                            container.addView(chip);
                        }
                    }
                }

                // ── 包裹在可滚动的 ScrollView 中，防止指令过多时超出屏幕 ──
                ScrollView scrollView = new ScrollView(act);
                scrollView.setBackgroundResource(2131165317);
                scrollView.addView(container);

                // ── 创建 PopupWindow，高度为屏幕 60% ──
                int maxHeight = (int) (act.getResources().getDisplayMetrics().heightPixels * 0.6f);
                // The final true makes the popup focusable, so it takes touch and key input while
                // it is open.
                PopupWindow popup = new PopupWindow(scrollView, -1, maxHeight, true);
                // A background drawable combined with outside-touchable lets a tap outside the
                // content dismiss the popup.
                popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
                popup.setOutsideTouchable(true);
                popup.setOnDismissListener(new PopupDismissListener(o));
                // Gravity 80 is Gravity.BOTTOM, so the popup sits at the bottom of the window that
                // holds the panel's root view.
                popup.showAtLocation(o.binding.root, 80, 0, 0);
                // The popup is stored only after showing. MultiClickListener type 0 dismisses it
                // through this field, and PopupDismissListener clears the field.
                o.popup = popup;
                return;
            }
        }
    }
}
