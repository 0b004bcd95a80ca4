/*
 * Tutorial screen that lists the voice command phrases. createBinding requires a phrase container
 * and a top bar. setupContent clears the container and rebuilds it from
 * SpeechCommandParser.groupCommands(). For each group it adds a bold module title and then one
 * card that holds each rule's hint followed by its keyword chips. Each chip gets a
 * MultiClickListener that carries that chip's keyword. Every spacing value goes through dpToPx,
 * which scales by screen density.
 */
package com.obvario.wms.pda.ui.guide;

import com.obvario.wms.pda.R;

import app.assist.ParseRule;
import app.assist.SpeechCommandParser;

import topbar.TopBarBinding;

import util.CoroutineUtils;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ai.MultiClickListener;
import app.inventory.BaseActivity;
import action.TopBarAction;

import binding.GuideBinding;

import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import kotlin.Pair;

public final class GuideActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        View view = inflater.inflate(2131427356, null, false);
        // 逐个查找布局中的必需视图，缺失即报错
        int id = 2131231012;
        LinearLayout phraseContainer = (LinearLayout) CoroutineUtils.findChildViewById(view, 2131231012);
        if (phraseContainer != null) {
            id = 2131231263;
            View topBarView = CoroutineUtils.findChildViewById(view, 2131231263);
            if (topBarView != null) {
                TopBarBinding topBar = TopBarBinding.bind(topBarView);
                return new GuideBinding((LinearLayout) view, phraseContainer, topBar);
            }
        }
        // id tracks the lookup in progress, so the error names the phrase container when that is
        // missing, and the top bar otherwise.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupContent(Bundle savedInstanceState) {
        CoroutineUtils.setupTopBar(((GuideBinding) getBinding()).topBar, "使用教程", null, null, new TopBarAction(5, this));

        LinearLayout container = ((GuideBinding) getBinding()).phraseContainer;
        // Clearing first means that running setupContent again rebuilds the list instead of
        // appending a second copy.
        container.removeAllViews();

        // Each Pair holds a module title as its first value and a List of ParseRule as its second;
        // the casts below depend on that shape.
        List<Pair> groups = SpeechCommandParser.groupCommands();

        for (Pair group : groups) {
            String moduleTitle = (String) group.getFirst();
            List<ParseRule> rules = (List<ParseRule>) group.getSecond();

            // ── 模块标题（小号加粗）────────────────────────
            TextView tvModule = new TextView(this);
            tvModule.setText(moduleTitle);
            tvModule.setTextSize(13f);
            tvModule.setTypeface(tvModule.getTypeface(), Typeface.BOLD);
            tvModule.setTextColor(ContextCompat.getColor(tvModule.getContext(), R.color.text_secondary));
            // There is 14dp above each title and 6dp below it, so the title sits close to its own
            // card and further from the previous one; at density 2.0 that is 28px and 12px.
            tvModule.setPadding(0, dpToPx(14), 0, dpToPx(6));
            container.addView(tvModule);

            // ── 模块内规则卡片──────────────
            LinearLayout cardContent = new LinearLayout(this);
            cardContent.setOrientation(LinearLayout.VERTICAL);
            cardContent.setBackground(ContextCompat.getDrawable(cardContent.getContext(), R.drawable.bg_guide_card));
            int pad = dpToPx(12);
            cardContent.setPadding(pad, pad, pad, pad);
            // The card fills the width, and its height wraps its rules.
            LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cardContent.setLayoutParams(cardLp);

            // An index loop is used so that a separator goes only between rules, never before the
            // first: 3 rules give 2 separators.
            for (int ri = 0; ri < rules.size(); ri++) {
                // 规则间细分割线
                if (ri > 0) {
                    View sep = new View(this);
                    sep.setBackgroundColor(
                        ContextCompat.getColor(sep.getContext(), R.color.divider));
                    LinearLayout.LayoutParams sepLp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1));
                    sepLp.topMargin = dpToPx(12);
                    sep.setLayoutParams(sepLp);
                    cardContent.addView(sep);
                }

                ParseRule rule = rules.get(ri);

                // ── 规则标签（加粗）────────────────────────────────────────
                TextView tvHint = new TextView(this);
                tvHint.setText(rule.hint);
                tvHint.setTextSize(13f);
                tvHint.setTypeface(tvHint.getTypeface(), Typeface.BOLD);
                tvHint.setTextColor(ContextCompat.getColor(tvHint.getContext(), R.color.text_primary));
                LinearLayout.LayoutParams hintLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 10dp top margin applies to every hint, including the first, so the card's
                // 12dp padding and this margin add up above the first rule.
                hintLp.topMargin = dpToPx(10);
                tvHint.setLayoutParams(hintLp);
                cardContent.addView(tvHint);

                // ── 该规则下所有可用话术───────────────
                for (String kw : (List<String>) rule.keywords) {
                    TextView tvKw = new TextView(this);
                    tvKw.setText(kw);
                    tvKw.setTextSize(12f);
                    tvKw.setTextColor(ContextCompat.getColor(tvKw.getContext(), R.color.brand_blue));
                    tvKw.setBackground(ContextCompat.getDrawable(tvKw.getContext(), R.drawable.bg_guide_chip));
                    // The horizontal padding is 10dp and the vertical padding is 7dp, which makes
                    // each phrase a full-width chip; at density 3.0 that is 30px by 21px.
                    int kPadH = dpToPx(10);
                    int kPadV = dpToPx(7);
                    tvKw.setPadding(kPadH, kPadV, kPadH, kPadV);
                    tvKw.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    // The listener receives the chip's own keyword string, so each chip acts on
                    // the phrase it shows.
                    tvKw.setOnClickListener(new MultiClickListener(this, 3, kw));

                    LinearLayout.LayoutParams kwLp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    kwLp.topMargin = dpToPx(6);
                    tvKw.setLayoutParams(kwLp);
                    cardContent.addView(tvKw);
                }
            }

            // The card is added after the title and after all of its rules are built. If a module
            // has no rules, the card is still added, holding only its padding.
            container.addView(cardContent);
        }
    }

    public final int dpToPx(int dp) {
        // The cast truncates toward zero. At density 1.5, 7dp gives 10.5 and becomes 10px; at
        // density 0.75, 1dp gives 0.75 and becomes 0px, which hides the separator line.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
