package app.ai;

/**
 * @file 语音输入状态枚举
 * <p>
 * 标识语音输入当前所处的阶段。
 * </p>
 */
public enum VoiceState {

    /** 空闲 */
    Idle,

    /** 请求录音权限中 */
    RequestingPermission,

    /** 录音中 */
    Recording,

    /** 识别中 */
    Recognizing
}
