/*
 * Handles a line of user input, or a status string, for the assistant panel, picked by caseId.
 * Case 0 echoes the text, then routes it by state in order: a pending intent awaiting an answer,
 * an idle assistant that parses locally, or a busy one that replies with a wait notice.
 * AiQueryTask is launched on the application scope, with the panel in loading state, only when no
 * local rule yields an intent.
 */
package app.ai;

import app.assist.InputNormalizer;
import app.assist.Intent2;
import app.assist.OrderTextParser;
import app.assist.ParseOutcome;
import app.assist.ParseRule;
import app.assist.ParsedIntent;
import app.assist.RejectedResult3;
import app.assist.ReplySource;
import app.assist.RewrittenResult;
import app.assist.SpeechCommandParser;
import app.assist.UnknownIntent;

import com.obvario.wms.pda.WmsApp;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

import async.Launcher;
import base.NoValue;
import callbacks.ErrorHandler;
import collect.Lists;
import common.CoroutineUtils;
import compat.Texts;
import runtime.FunctionBase;
import util.MathUtils;

/** 用户发送文本：有待确认指令时按确认/取消词处理或提示；否则先用本地规则解析，解析不出再交后台任务理解。 */
public final class InputHandler extends FunctionBase implements ErrorHandler {
    public final int caseId;
    public final AiAssistant viewModel;

    public InputHandler(AiAssistant viewModel, int caseId) {
        super(1);
        this.caseId = caseId;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object arg) {
        AiAssistant viewModel = this.viewModel;
        int caseId = this.caseId;
        String text = (String) arg;
        switch (caseId) {
            case 0: {
                AiPanelDialog panelDialog = (AiPanelDialog) viewModel.panel;
                // With no open panel the input is dropped entirely, including the echo.
                if (panelDialog != null) {
                    panelDialog.addUserMessage(text);
                    ParsedIntent pendingIntent = (ParsedIntent) viewModel.pending;
                    if (pendingIntent != null) {
                        String normalizedSpeech = InputNormalizer.normalize(text);
                        Locale locale = Locale.ROOT;
                        // Normalising and then lowercasing with Locale.ROOT keeps the word lookup
                        // independent of the device language.
                        String normalizedSpeechLower = normalizedSpeech.toLowerCase(locale);
                        if (InputNormalizer.confirmWords.contains(normalizedSpeechLower)) {
                            // Pending is cleared before execute, so the same intent cannot be
                            // confirmed twice.
                            viewModel.pending = null;
                            viewModel.execute(pendingIntent, ReplySource.CONFIRM);
                        } else {
                            String lower = InputNormalizer.normalize(text).toLowerCase(locale);
                            if (InputNormalizer.cancelWords.contains(lower)) {
                                viewModel.cancelPending(pendingIntent);
                            } else {
                                // Any other reply keeps the intent pending and repeats its
                                // description along with the two expected answers.
                                List<String> list = Lists.of(new String[]{Texts.concat("待确认：", pendingIntent.intent.describe()), "要执行请回「确认」，不执行请回「取消」"});
                                AiPanelDialog.addReply(panelDialog, null, "还有一条指令在等确认", list, false, null, 24);
                            }
                        }
                    } else if (!viewModel.busy) {
                        LocalDate parseRuleLocalDate = LocalDate.now(OrderTextParser.zone);
                        // The date is taken in the parser's own zone, so the value passed to the
                        // parser does not depend on the device time zone.
                        ParseOutcome parseResult = OrderTextParser.parse(text, parseRuleLocalDate);
                        ParsedIntent parsedIntent;
                        if (parseResult instanceof RejectedResult3) {
                            // A rejection still becomes a proposal, an UnknownIntent carrying the
                            // parser's message, so it never reaches the background task.
                            parsedIntent = new ParsedIntent(new UnknownIntent(text, ((RejectedResult3) parseResult).message), ReplySource.TEMPLATE, text, false, null);
                        } else {
                            RewrittenResult r = parseResult instanceof RewrittenResult ? (RewrittenResult) parseResult : null;
                            // If the parser rewrote the input, the rules match against the
                            // rewritten text, while the ParsedIntent keeps the original text.
                            String fragment = r != null && r.text != null ? r.text : text;
                            String normalized = InputNormalizer.normalize(fragment);
                            // Text that is empty after normalisation skips the rules and goes
                            // straight to the background task.
                            if (normalized.length() == 0) {
                                parsedIntent = null;
                            } else {
                                parsedIntent = null;
                                // 依次尝试本地规则，取第一条能构造出指令的
                                for (ParseRule rule : (List<ParseRule>) SpeechCommandParser.commands) {
                                    kotlin.text.MatchResult match = rule.pattern.find(normalized, 0);
                                    // The order of SpeechCommandParser.commands matters. A rule
                                    // whose pattern matches but whose build returns null does not
                                    // stop the search; the next rule is tried.
                                    if (match == null) continue;
                                    Intent2 intent = (Intent2) rule.build.invoke(match, fragment);
                                    if (intent != null) {
                                        parsedIntent = new ParsedIntent(intent, ReplySource.TEMPLATE, text, false, null);
                                        break;
                                    }
                                }
                            }
                        }
                        if (parsedIntent != null) {
                            viewModel.propose(parsedIntent);
                        } else {
                            // The panel is read again, and the task is launched only if it is
                            // still present.
                            AiPanelDialog panelDialog2 = (AiPanelDialog) viewModel.panel;
                            if (panelDialog2 != null) {
                                panelDialog2.setLoading(true);
                                panelDialog2.showStatus("正在理解……");
                                WmsApp app = MathUtils.app();
                                AiQueryTask task = new AiQueryTask(text, panelDialog2, viewModel, null);
                                Launcher.launch(app.scope, null, task, 3);
                            }
                        }
                    } else {
                        // While busy, input is echoed but neither parsed nor queued.
                        AiPanelDialog.addReply(panelDialog, null, "上一条还在执行", CoroutineUtils.listOf("稍等一下"), false, null, 24);
                    }
                }
                return NoValue.INSTANCE;
            }
            default: {
                AiPanelDialog panel = (AiPanelDialog) viewModel.panel;
                if (panel != null) {
                    // Case 1 shows the string as the panel status and ignores it when no panel is
                    // open.
                    panel.showStatus(text);
                }

                return NoValue.INSTANCE;
            }
        }
    }
}
