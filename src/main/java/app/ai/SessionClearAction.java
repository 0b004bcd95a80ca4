/*
 * Runs one of five assistant actions chosen by caseId, each taking no arguments and returning
 * NoValue.INSTANCE. The actions are: opening the panel, confirming the pending intent, cancelling
 * it, leaving for the guide screen, and clearing the conversation; the default case resets state
 * once the panel is gone. All cases read and write fields on the shared AiAssistant, mainly
 * pending and panel, and the panel's own views.
 */
package app.ai;

import app.assist.ParsedIntent;
import app.assist.ReplySource;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.obvario.wms.pda.ui.guide.GuideActivity;

import base.NoValue;
import callbacks.ActionCallback;
import common.CoroutineUtils;
import common.Prefs;
import runtime.FunctionBase;
import screens.CompatActivity;
import util.Closeables;

public final class SessionClearAction extends FunctionBase implements ActionCallback {
    public final int caseId;
    public final AiAssistant viewModel;

    public SessionClearAction(AiAssistant viewModel, int caseId) {
        super(0);
        this.caseId = caseId;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0:
                viewModel.showPanel(((AiPanelDialog) null));
                return NoValue.INSTANCE;
            case 1: {
                AiAssistant assistant = viewModel;
                // Pending is cleared before execute, so a repeated confirm finds null and nothing
                // runs twice.
                ParsedIntent pending = (ParsedIntent) assistant.pending;
                if (pending != null) {
                    assistant.pending = null;
                    assistant.execute(pending, ReplySource.CONFIRM);
                }

                return NoValue.INSTANCE;
            }
            case 2: {
                AiAssistant assistant = viewModel;
                ParsedIntent pending = (ParsedIntent) assistant.pending;
                if (pending != null) {
                    // This case leaves the pending field as it is and passes the intent to
                    // cancelPending.
                    assistant.cancelPending(pending);
                }
                return NoValue.INSTANCE;
            }
            case 3: {
                AiAssistant assistant = viewModel;
                AiPanelDialog panel = (AiPanelDialog) assistant.panel;
                if (panel != null) {
                    panel.close();
                }

                // The guide activity is started from the assistant's activity context, after the
                // panel is closed.
                Context context = (CompatActivity) assistant.context;
                context.startActivity(new Intent(context, GuideActivity.class));
                return NoValue.INSTANCE;
            }
            case 4: {
                AiAssistant assistant = viewModel;
                AiPanelDialog panel = (AiPanelDialog) assistant.panel;
                if (panel != null) {
                    // Nothing happens unless a panel is open; the pending intent is dropped first,
                    // so no confirmation survives the clear.
                    assistant.pending = null;
                    // 移除该键下保存的内容，失败只记录不中断
                    try {
                        String key = Closeables.conversationKey();
                        SharedPreferences sp = Prefs.sp;
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(key, null);
                        // apply() writes in the background, so the UI thread does not wait on
                        // storage.
                        editor.apply();
                    } catch (Throwable e) {
                        CoroutineUtils.logError(e);
                    }
                    // The chat listener stays null while the message list is emptied and greet
                    // runs. It is set to RoleTextSender.sendAction only after that.
                    panel.chatListener = null;

                    View confirmRow = panel.confirmRow;
                    if (confirmRow != null) {
                        confirmRow.setVisibility(8);
                    }

                    panel.confirmRow = null;
                    panel.binding.messages.removeAllViews();
                    panel.confirmRow = null;
                    AiAssistant.greet(panel);
                    panel.chatListener = RoleTextSender.sendAction;
                }

                return NoValue.INSTANCE;
            }
            default: {
                AiAssistant assistant = viewModel;
                // Runs with the panel gone: both references are dropped, and the fab is shown
                // again unless ballHidden is set.
                assistant.panel = null;
                assistant.pending = null;
                if (!assistant.ballHidden) {
                    ((FabPositioner) assistant.fabPositioner).setShown(true);
                }
                return NoValue.INSTANCE;
            }
        }
    }
}
