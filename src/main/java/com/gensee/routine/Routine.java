/*
 * Bridges a Java API onto a native routine whose libraries are loaded once, when the class
 * initializes. Most public operations have the same shape. The wrapper puts a call to a native
 * overload of the same name inside a RoutineTask and passes it to addTask. The native outcome
 * reaches the OnTaskRet callback later, from ork, together with a fixed string tag. The static
 * cRoutine handle links the lifecycle: createRTRoutine's task sets it, join and leave check it,
 * and routineRelease's task resets it to 0 and drops the cast heartbeat. Event setters, getters
 * and a few setters are plain native methods that run directly on the caller's thread.
 */
package com.gensee.routine;

import com.gensee.heartbeat.GSWork;
import com.gensee.heartbeat.IHeartBeat;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.taskret.AbsTaskRet;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.gensee.video.VideoParam;
import com.gensee.vote.VoteGroup;

public class Routine extends GSWork implements IRoutine {
    /**
     * Log tag used only by the two warnings in loadLibrarys. The other GenseeLog.w calls in this
     * class pass a single message string without it.
     */
    protected static final String TAG = "Routine";
    /**
     * Native routine handle. It is static, so every Routine instance reads and writes the same
     * value. 0 means no native routine exists. The task queued by createRTRoutine stores the
     * native create's result here, and the task queued by routineRelease puts it back to 0. join,
     * leave and routineRelease test it to choose their paths.
     */
    static long cRoutine = 0;
    /**
     * Becomes true only after the last library in the list has loaded. A failure partway through
     * leaves it false, so a later call to loadLibrarys walks the whole list again from the first
     * name.
     */
    private static boolean isLibLoaded = false;
    /**
     * Extra start-up settings kept as a plain reference. setExtraInitParam(ExtraInitParam) writes
     * it, and routineRelease clears it to null on both of its paths.
     */
    ExtraInitParam extraInitParam;

    /**
     * Returns whether the full set of libraries is loaded. Once the flag is true, later calls
     * return at once without touching the loader, so calling it repeatedly is cheap.
     */
    public static boolean loadLibrarys() {
        if (!isLibLoaded) {
            try {
                // The libraries load from top to bottom, so any library that links against one
                // listed earlier finds it already in the process. The first failure jumps to a
                // catch and skips every name after it. The JVM ignores a repeat load of a name it
                // already loaded, so a retry after a partial failure does not load the earlier
                // ones twice.
                java.lang.System.loadLibrary("stlport_shared");
                java.lang.System.loadLibrary("x264");
                java.lang.System.loadLibrary("speex");
                java.lang.System.loadLibrary("AVCDecoder");
                java.lang.System.loadLibrary("H264Android");
                java.lang.System.loadLibrary("ucbase");
                java.lang.System.loadLibrary("ucnet");
                java.lang.System.loadLibrary("ucpdu");
                java.lang.System.loadLibrary("ucpingpdu");
                java.lang.System.loadLibrary("ucwcc");
                java.lang.System.loadLibrary("RtRoutine");
                java.lang.System.loadLibrary("android_routine");
                // The flag is set only here, after all twelve loads have returned without
                // throwing.
                isLibLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
                GenseeLog.w(TAG, e.getMessage());
            } catch (Error e) {
                e.printStackTrace();
                GenseeLog.w(TAG, e.getMessage());
            }
        }
        return isLibLoaded;
    }

    static {
        // Runs the load once, during class initialization. The boolean result is dropped here, so
        // a failed load shows up only in the log. Any native method whose library did not load
        // throws UnsatisfiedLinkError when it is first called.
        loadLibrarys();
    }

    /******************************* framework ********************************/
    @Override
    public void startHeartBeat() {
        // The native callback is installed before super.startHeartBeat() runs, so the heartbeat
        // already has heartBeat wired in when the base class starts it. routineRelease later
        // replaces it with null.
        setCastHBeat(new IHeartBeat.INativeHeartBeat() {
            @Override
            public void nativeHeartBeat() {
                // Each beat calls the native heartBeat directly, on whatever thread the base
                // heartbeat uses, not through addTask.
                heartBeat();
            }
        });
        super.startHeartBeat();
    }

    private native int getDataCountByType(byte type);

    private native int getDataCount();

    /**
     * Native create that returns the handle stored in cRoutine. The wrapper below treats 0 as
     * failure and anything else as a live routine.
     */
    final native long createRTRoutine(String EXTERN_PARA);

    /**
     * Native form of init, reached only through the queued init(String, OnTaskRet) wrapper in this
     * class.
     */
    final native boolean init(String roomURL);

    /**
     * Native form of initWithParam, reached only through its queued wrapper in this class.
     */
    final native boolean initWithParam(String roomip);

    /**
     * Native join. The shown wrapper calls it only after confirming that cRoutine is non-zero
     * inside the task.
     */
    final native boolean join();

    /**
     * Native leave. The force flag is passed through unchanged from leave(boolean, OnTaskRet).
     */
    final native boolean leave(boolean force);

    /**
     * Native heartbeat, called by the INativeHeartBeat installed in startHeartBeat.
     */
    final native void heartBeat();

    /**
     * Native release. The wrapper routineRelease(OnTaskRet) calls it from its task only when
     * cRoutine was non-zero at call time.
     */
    final native void routineRelease();

    /**
     * Direct native call. There is no task wrapper, so it runs synchronously on the caller's
     * thread.
     */
    @Override
    public native void setAllowLodWithMic();

    /**
     * Native form that takes the extra start-up values field by field.
     * setExtraInitParam(ExtraInitParam) further down only stores its object and does not call this
     * method.
     */
    final native boolean setExtraInitParam(long userId, boolean withAudio, boolean videoced,
                                     int duration, int videoWidth, int videoHeight, boolean screened, int sBitrate,
                                     int netProfile);

    /**
     * Opens a document through the queue. The opened document, or null, is delivered through the
     * callback rather than returned.
     */
    @Override
    public boolean docOpen(String path, int filetype, AbsTaskRet taskret) {
        // This is the only wrapper that takes an AbsTaskRet. The opened document is handed to its
        // data form after the result.
        return addTask(new RoutineTask<AbsTaskRet>(taskret) {
            @Override
            public void ork() {
                // Three arguments select the native docOpen that returns a PduDoc, not this
                // wrapper.
                PduDoc doc = docOpen(path, filetype);

                boolean ret = true;
                // A null document is the only failure signal the native call gives here, so it
                // becomes ret = false.
                if (doc == null) {
                    ret = false;
                }

                // When the document is null, both callbacks still fire: first with false, then
                // with the null document under the same "docOpen" tag. A null taskret means the
                // native open still runs and its result is simply discarded.
                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "docOpen");
                    taskret.onTaskRet(doc, "docOpen");
                }

            }
        });
    }

    /**
     * Native open that returns the document object, or null when nothing was opened.
     */
    final native PduDoc docOpen(String path, int filetype);

    /**
     * Direct native getter, run on the caller's thread without queuing.
     */
    @Override
    public native PduDoc docGetCurrentDoc();

    /**
     * Direct native call that bypasses addTask and returns the native boolean itself.
     */
    @Override
    public native boolean asForceKey();

    /**
     * The arrays passed in are neither copied nor checked when the task is queued. The same array
     * objects reach the native call when ork runs, so changing their contents before then changes
     * what is sent.
     */
    @Override
    public boolean cardPublish(final int type, final int[] ruleIds,
                               final String[] answers, final int secs, OnTaskRet onTaskRet) {
        // For this wrapper and most below, the boolean returned is addTask's answer about the
        // task, not the native outcome. The native outcome arrives only through taskret, as
        // onTaskRet(result, 0, tag). When taskret is null, the native call still runs inside ork
        // and its result is discarded.
        return addTask(new RoutineTask<OnTaskRet>(onTaskRet) {

            @Override
            public void ork() {
                // The four plain arguments resolve to the native cardPublish overload declared
                // below. Adding the callback would call this wrapper again instead.
                boolean result = cardPublish(type, ruleIds, answers, secs);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "cardPublish");
                }
            }
        });
    }

    @Override
    public boolean cardPublishResult(final int[] ruleIds, OnTaskRet onTaskRet) {
        return addTask(new RoutineTask<OnTaskRet>(onTaskRet) {

            @Override
            public void ork() {
                boolean result = cardPublishResult(ruleIds);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "cardPublishResult");
                }
            }
        });
    }

    @Override
    public boolean cardSubmit(final int[] ruleIds, OnTaskRet onTaskRet) {
        return addTask(new RoutineTask<OnTaskRet>(onTaskRet) {

            @Override
            public void ork() {
                boolean result = cardSubmit(ruleIds);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "cardSubmit");
                }
            }
        });
    }

    @Override
    public boolean cardEnd(OnTaskRet onTaskRet) {
        return addTask(new RoutineTask<OnTaskRet>(onTaskRet) {

            @Override
            public void ork() {
                boolean result = cardEnd();
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "cardEnd");
                }
            }
        });
    }

    /**
     * These four card natives are public, so a caller can also run them synchronously on its own
     * thread, bypassing addTask and its callback.
     */
    public native boolean cardPublish(int type, int[] ruleId, String[] answers,
                                       int secs);

    public native boolean cardPublishResult(int[] ruleId);

    public native boolean cardSubmit(int[] ruleId);

    public native boolean cardEnd();

    @Override
    public boolean asBegin(final boolean showAssist, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = asBegin(showAssist);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "asbegin");
                }
            }
        });

    }

    /**
     * Receives showAssist from the wrapper, under the parameter name showAss.
     */
    final native boolean asBegin(boolean showAss);

    @Override
    public boolean asEnd(OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = asEnd();
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "asEnd");
                }
            }
        });
    }

    final native boolean asEnd();

    @Override
    public boolean audioOpenMic(OnTaskRet onTaskRet) {
        return addTask(new RoutineTask<OnTaskRet>(onTaskRet) {
            @Override
            public void ork() {
                boolean result = audioOpenMic();
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "audioOpenMic");
                }
            }
        });
    }

    /**
     * Package-private native reached through audioOpenMic(OnTaskRet).
     */
    final native boolean audioOpenMic();

    @Override
    public boolean audioCloseMic(OnTaskRet onTaskRet) {
        return addTask(new RoutineTask<OnTaskRet>(onTaskRet) {

            @Override
            public void ork() {
                boolean result = audioCloseMic();
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "audioCloseMic");
                }
            }
        });
    }

    final native boolean audioCloseMic();

    @Override
    public boolean audioOpenSpeaker(OnTaskRet onTaskRet) {
        return addTask(new RoutineTask<OnTaskRet>(onTaskRet) {
            @Override
            public void ork() {

                boolean result = audioOpenSpeaker();
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "audioOpenSpeaker");
                }
            }
        });
    }

    final native boolean audioOpenSpeaker();

    @Override
    public boolean audioCloseSpeaker(OnTaskRet onTaskRet) {
        return addTask(new RoutineTask<OnTaskRet>(onTaskRet) {
            @Override
            public void ork() {

                boolean result = audioCloseSpeaker();
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "audioCloseSpeaker");
                }
            }
        });
    }

    final native boolean audioCloseSpeaker();

    /**
     * The two volume setters are direct native calls with no queue and no callback. They run on
     * the caller's thread and return the native result.
     */
    @Override
    public native boolean audioSetMicVolume(byte volume);

    @Override
    public native boolean audioSetSpeakerVolume(byte volume);

    @Override
    public boolean chatWithPersion(final String userName, final String content, final long receiverid, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = chatWithPersion(userName, content, receiverid);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "chatWithPersion");
                }
            }
        });
    }

    final native boolean chatWithPersion(String userName, String content, long receiverid);

    @Override
    public boolean chatWithPublic(final String userName, final String content, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = chatWithPublic(userName, content);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "chatWithPublic");
                }
            }
        });
    }

    final native boolean chatWithPublic(String userName, String content);

    @Override
    public boolean chatWithPanelist(final String userName, final String conent, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = chatWithPanelist(userName, conent);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "chatWithPanelist");
                }
            }
        });
    }

    final native boolean chatWithPanelist(String userName, String conent);

    @Override
    public boolean chatEnable(final long userId, final boolean enable, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = chatEnable(userId, enable);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "chatEnable");
                }
            }
        });
    }

    final native boolean chatEnable(long userId, boolean enable);

    @Override
    public boolean docTranslateBegin(final int docId, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = docTranslateBegin(docId);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "docTranslateBegin");
                }
            }
        });
    }

    final native boolean docTranslateBegin(int docId);

    @Override
    public boolean docAddAnnotation(final int docId, final int pageIndex, final AbsAnno anno, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = docAddAnnotation(docId, pageIndex, anno);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "docAddAnnotation");
                }
            }
        });
    }

    final native boolean docAddAnnotation(int docId, int pageIndex, AbsAnno anno);

    @Override
    public boolean docClose(final int docId, final boolean isLocal, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = docClose(docId, isLocal);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "docClose");
                }
            }
        });
    }

    final native boolean docClose(int docId, boolean isLocal);

    @Override
    public boolean docGotoAnimation(final int docId, final int pageIndex,
                                    final int animIndex, final boolean isLocal, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = docGotoAnimation(docId, pageIndex, animIndex,
                        isLocal);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "docGotoAnimation");
                }
            }
        });
    }

    final native boolean docGotoAnimation(int docId, int pageIndex, int animIndex, boolean isLocal);

    @Override
    public boolean docGotoPage(final int docId, final int pageIndex, final boolean isLocal, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = docGotoPage(docId, pageIndex, isLocal);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "docGotoPage");
                }
            }
        });
    }

    final native boolean docGotoPage(int docId, int pageIndex, boolean isLocal);

    @Override
    public boolean docNewWhiteboard(final String PageName, final boolean isLocal, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = docNewWhiteboard(PageName, isLocal);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "docNewWhiteboard");
                }
            }
        });
    }

    final native boolean docNewWhiteboard(String PageName, boolean isLocal);

    @Override
    public boolean docRemoteOpen(final String pducURL, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = docRemoteOpen(pducURL);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "docRemoteOpen");
                }
            }
        });
    }

    final native boolean docRemoteOpen(String pducURL);

    @Override
    public boolean docSaveToServer(final int docId, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = docSaveToServer(docId);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "docSaveToServer");
                }
            }
        });
    }

    final native boolean docSaveToServer(int docId);

    /**
     * Package-private native with no queued wrapper in this class. Anyone holding the instance
     * calls it synchronously.
     */
    final native void setSwfdocOff();

    @Override
    public boolean docRemoveAllAnnotation(final int docId, final int pageIndex, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = docRemoveAllAnnotation(docId, pageIndex);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "docRemoveAllAnnotation");
                }
            }
        });
    }

    final native boolean docRemoveAllAnnotation(int docId, int pageIndex);

    @Override
    public boolean docRemoveAnnotation(final int docId, final int pageIndex, final AbsAnno anno, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = docRemoveAnnotation(docId, pageIndex, anno);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "docRemoveAnnotation");
                }
            }
        });
    }

    final native boolean docRemoveAnnotation(int docId, int pageIndex, AbsAnno anno);

    @Override
    public boolean docTranslateEnd(final int docId, final boolean isLocal, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = docTranslateEnd(docId, isLocal);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "docTranslateEnd");
                }
            }
        });
    }

    final native boolean docTranslateEnd(int docId, boolean isLocal);

    @Override
    public boolean docTranslataData(final int docId, final int sendType, final int pageId,
                                    final int datatype, final int flag, final String fileName, final String websrcfile,
                                    final String webdesfile, final String fileExtension, final byte[] pFileData, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = docTranslataData(docId, sendType, pageId, datatype, flag, fileName,
                        websrcfile, webdesfile, fileExtension, pFileData);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "docTranslataData");
                }
            }
        });
    }

    final native boolean docTranslataData(int docId, int sendType, int pageId, int datatype, int flag,
                                    String fileName, String websrcfile, String webdesfile, String fileExtension, byte[] pFileData);

    @Override
    public boolean qaAddAnswer(final String userName, final String answerContext, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = qaAddAnswer(userName, answerContext);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "qaAddAnswer");
                }
            }
        });
    }

    final native boolean qaAddAnswer(String userName, String answerContext);

    @Override
    public boolean qaAddQuestion(final String userName, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = qaAddQuestion(userName);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "qaAddQuestion");
                }
            }
        });
    }

    final native boolean qaAddQuestion(String userName);

    @Override
    public boolean qaPublish(final String questionStr, final boolean isPublish, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = qaPublish(questionStr, isPublish);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "qaPublish");
                }
            }
        });
    }

    final native boolean qaPublish(String question, boolean isShare);

    @Override
    public boolean qaPush2Panelist(final String questionStr, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = qaPush2Panelist(questionStr);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "qaPush2Panelist");
                }
            }
        });
    }

    final native boolean qaPush2Panelist(String userInfo);

    @Override
    public boolean qaAssign2Panelist(final String questionId, final long userId, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = qaAssign2Panelist(questionId, userId);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "qaAssign2Panelist");
                }
            }
        });
    }

    final native boolean qaAssign2Panelist(String questionStr, long questionId);

    //当前提问状态
    @Override
    public boolean qaNowReplyingByVoice(final String questionStr,
                                        final boolean isByVoice, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = qaNowReplyingByVoice(questionStr, isByVoice);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "qaNowReplyingByVoice");
                }
            }
        });
    }

    final native boolean qaNowReplyingByVoice(String question, boolean isByVoice);

    @Override
    public boolean qaSetReplyByVoice(final String questionStr,
                                     final boolean isAudioUserEnable, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = qaSetReplyByVoice(questionStr, isAudioUserEnable);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "qaSetReplyByVoice");
                }
            }
        });
    }

    final native boolean qaSetReplyByVoice(String question, boolean isAudioUserEnable);

    @Override
    public boolean qaNowReplyingByText(final String questionStr, final int successOrFailed, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = qaNowReplyingByText(questionStr, successOrFailed);

                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "qaNowReplyingByText");
                }
            }
        });
    }

    final native boolean qaNowReplyingByText(String question, int isSucess);

    /**
     * Direct native setter with no queue and no callback.
     */
    @Override
    public native void qaHistoryOff(boolean off);

    @Override
    public boolean qaSetState(final boolean isQaOpen, final boolean isAllowVoiceAudio,
                              final boolean isAllowAgainOrMultiQa, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean ret = qaSetState(isQaOpen, isAllowVoiceAudio, isAllowAgainOrMultiQa);
                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "qaSetState");
                }
            }
        });
    }

    final native boolean qaSetState(boolean isQaOpen, boolean isAllowVoiceAudio, boolean isAllowAgainOrMultiQa);

    @Override
    public boolean lotteryBegin(OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean ret = lotteryBegin();
                if (taskret != null) {
                    // The tag is the literal "lotteryBegain", not the method name, so a listener
                    // keyed on tags must match that spelling.
                    taskret.onTaskRet(ret, 0, "lotteryBegain");
                }
            }
        });
    }

    final native boolean lotteryBegin();

    @Override
    public boolean lotteryEnd(final String rules, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean ret = lotteryEnd(rules);
                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "lotteryEnd");
                }
            }
        });
    }

    final native boolean lotteryEnd(String rules);

    @Override
    public boolean lotteryCancel(OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean ret = lotteryCancel();
                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "lotteryCancel");
                }
            }
        });
    }

    final native boolean lotteryCancel();

    @Override
    public boolean initWithParam(final String initParam, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean rs = false;

                rs = initWithParam(initParam);
                if (taskret != null) {
                    // The tag is "init  " followed by the parameter. For initParam "abc" it is
                    // "init  abc", the same form init uses, so the tag alone cannot tell the two
                    // apart.
                    taskret.onTaskRet(rs, 0, "init  " + initParam);
                }
            }
        });
    }

    @Override
    public boolean init(final String initParam, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean rs = false;

                rs = init(initParam);
                if (taskret != null) {
                    taskret.onTaskRet(rs, 0, "init  " + initParam);
                }
            }
        });
    }

    @Override
    public boolean createRTRoutine(final String initParam, OnTaskRet taskret) {
        boolean ret = addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                // cRoutine is written only here, when the queued task finally runs. Until then
                // leave and routineRelease still see 0 and take their early paths, even when
                // a create has already been queued.
                cRoutine = createRTRoutine(initParam);
                // A zero handle is reported as false, and the task returns before the success
                // callback. The heartbeat started by the wrapper keeps running in this case.
                if (cRoutine == 0) {
                    if (taskret != null) {
                        taskret.onTaskRet(false, 0, "createRTRoutine");
                    }
                    return;
                }
                if (taskret != null) {
                    taskret.onTaskRet(true, 0, "createRTRoutine");
                }
            }
        });
        // If addTask refuses the task, there is no heartbeat and no callback, and the method
        // returns false.
        if (!ret) {
            return false;
        }
        // Reached only after a successful queue, so true here means the create was queued, not
        // that it produced a handle.
        startHeartBeat();
        return true;
    }

    @Override
    public boolean join(OnTaskRet taskret) {
        // The join is always queued, so it runs after any create queued before it. If no native
        // routine exists when it runs, taskret gets false.
        if (cRoutine == 0) {
            // Only a warning is logged. The join is queued anyway, because a create queued earlier
            // may still set the handle before this task runs.
            GenseeLog.w("Routine join cRoutine is 0");
        }
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                // The && skips the native join whenever the handle is 0, so a join with no routine
                // reports false without touching native code.
                boolean result = cRoutine != 0 && join();
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "join");
                }
            }
        });

    }

    @Override
    public boolean leave(final boolean force, OnTaskRet taskret) {
        // The handle is read once, at call time. A create that is queued but has not yet run still
        // leaves it 0, which sends the call down this path.
        if (cRoutine == 0) {

            GenseeLog.w("Routine leave cRoutine is 0");
            // With no routine, the callback fires immediately on the caller's thread with false,
            // before the method returns.
            if (taskret != null) {
                taskret.onTaskRet(false, 0, "leave");
            }
            // Returns true even though nothing was queued or run. Only the callback's false shows
            // that no leave happened.
            return true;

        } else {
            // Once queued, the task does not check cRoutine again before calling the native leave.
            return addTask(new RoutineTask<OnTaskRet>(taskret) {

                @Override
                public void ork() {
                    boolean result = leave(force);
                    if (taskret != null) {
                        taskret.onTaskRet(result, 0, "leave");
                    }
                }
            });
        }
    }

    @Override
    public boolean lodAdd(final String curLDPKT, final String preLdpkt, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {

                boolean rs = lodAdd(curLDPKT, preLdpkt);

                if (taskret != null) {
                    taskret.onTaskRet(rs, 0, "lodAdd");
                }
            }
        });
    }

    final native boolean lodAdd(String uri, String curLDPKT);

    private native boolean lodGetPlayParam();

    private native boolean lodSetPlayParam(int value1, int value2, int value3, boolean enable);

    @Override
    public boolean lodPause(final String curLDPKT, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {

                boolean rs = lodPause(curLDPKT);

                if (taskret != null) {
                    taskret.onTaskRet(rs, 0, "lodPause");
                }
            }
        });
    }

    final native boolean lodPause(String curldpkt);

    @Override
    public boolean lodRemove(final String curLDPKT, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {

                boolean rs = lodRemove(curLDPKT);

                if (taskret != null) {
                    taskret.onTaskRet(rs, 0, "lodRemove");
                }
            }
        });
    }

    final native boolean lodRemove(String curldpkt);

    @Override
    public boolean lodSkip(final String curLDPKT, final int timestamp, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {

                boolean rs = lodSkip(curLDPKT, timestamp);

                if (taskret != null) {
                    taskret.onTaskRet(rs, 0, "lodSkip");
                }
            }
        });
    }

    final native boolean lodSkip(String curldpkt, int msec);

    @Override
    public boolean lodStart(final String curLDPKT, final int beginTime, final int totalTime, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {

                boolean rs = lodStart(curLDPKT, beginTime, totalTime);

                if (taskret != null) {
                    taskret.onTaskRet(rs, 0, "lodStart");
                }
            }
        });
    }

    final native boolean lodStart(String curldpkt, int start, int total);

    @Override
    public boolean lodStop(final String curLDPKT, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {

                boolean rs = lodStop(curLDPKT);

                if (taskret != null) {
                    taskret.onTaskRet(rs, 0, "lodStop");
                }
            }
        });
    }

    final native boolean lodStop(String curldpkt);

    @Override
    public boolean voteAdd(final VoteGroup votegroup, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = voteAdd(votegroup);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "voteAdd");
                }
            }
        });
    }

    final native boolean voteAdd(VoteGroup group);

    /**
     * Import and export are direct natives with no queue, so they run synchronously on the
     * caller's thread.
     */
    @Override
    public native boolean voteImport(String zippath);

    @Override
    public native boolean voteExport(String filename);


    @Override
    public boolean voteDel(final String VoteContentId, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {

            @Override
            public void ork() {
                boolean result = voteDel(VoteContentId);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "voteDel");
                }
            }
        });
    }

    final native boolean voteDel(String voteContentId);

    @Override
    public boolean votePublish(final String voteContentId, final boolean isPublish, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = votePublish(voteContentId, isPublish);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "votePublish");
                }
            }
        });
    }

    final native boolean votePublish(String voteContentId, boolean isPublish);

    @Override
    public boolean votePublishResult(final String VoteContentId, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = votePublishResult(VoteContentId);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "votePublishResult");
                }
            }
        });
    }

    final native boolean votePublishResult(String voteContentId);

    @Override
    public boolean voteDeadline(final String voteId, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = voteDeadline(voteId);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "voteDeadline");
                }
            }
        });
    }

    final native boolean voteDeadline(String voteId);

    @Override
    public boolean voteSubmit(final VoteGroup votegroup, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = voteSubmit(votegroup);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "voteSubmit");
                }
            }
        });
    }

    final native boolean voteSubmit(VoteGroup group);

    @Override
    public boolean voteAddThirdUrl(final String questionnaireUrl, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = voteAddThirdUrl(questionnaireUrl);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "voteAddThirdUrl");
                }
            }
        });
    }

    final native boolean voteAddThirdUrl(String VoteContentId);

    /**
     * Direct native lookup that returns a VoteGroup on the caller's thread.
     */
    @Override
    public native VoteGroup voteQuary(String voteContentId);

    /**
     * Direct native call given a file path. It returns the native boolean without queuing.
     */
    @Override
    public native boolean initPrvgFromXml(String xmlFilePath);


    @Override
    public boolean roomPublish(final byte param, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomPublish(param);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomPublish");
                }
            }
        });
    }

    final native boolean roomPublish(byte type);

    @Override
    public boolean roomRecord(final byte param, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomRecord(param);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomRecord");
                }
            }
        });
    }

    final native boolean roomRecord(byte type);

    @Override
    public boolean roomSetData(final String data, final long key, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomSetData(data, key);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomSetData");
                }
            }
        });
    }

    final native boolean roomSetData(String data, long key);

    @Override
    public boolean roomPublishTime(OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                int time = roomPublishTime();
                if (taskret != null) {
                    taskret.onTaskRet(true, time, "roomPublishTime");
                }
            }
        });
    }

    final native int roomPublishTime();

    @Override
    public boolean roomEjectUser(final long userId, final boolean isAccused, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomEjectUser(userId, isAccused);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomEjectUser");
                }
            }
        });
    }

    final native boolean roomEjectUser(long userId, boolean isAccused);

    @Override
    public boolean roomSetUserTopmost(final long userId, final boolean topmost, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomSetUserTopmost(userId, topmost);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomSetUserTopmost");
                }
            }
        });
    }

    final native boolean roomSetUserTopmost(long userId, boolean topmost);

    @Override
    public boolean roomInvateUserAudio(final long userId, final boolean open, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomInvateUserAudio(userId, open);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomInvateUserAudio");
                }
            }
        });
    }

    final native boolean roomInvateUserAudio(long userId, boolean open);

    @Override
    public boolean roomHandup(final String userName, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomHandup(userName);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomHandup");
                }
            }
        });
    }

    final native boolean roomHandup(String userName);

    @Override
    public boolean roomHanddown(final boolean all, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomHanddown(all);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomHanddown");
                }
            }
        });
    }

    final native boolean roomHanddown(boolean all);

    @Override
    public boolean roomRollcall(final int time, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomRollcall(time);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomRollcall");
                }
            }
        });
    }

    final native boolean roomRollcall(int time);

    @Override
    public boolean roomRollcallAck(OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomRollcallAck();
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomRollcallAck");
                }
            }
        });
    }

    final native boolean roomRollcallAck();


    @Override
    public boolean roomSaveRollcallResult(OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomSaveRollcallResult();
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomSaveRollcallResult");
                }
            }
        });
    }

    final native boolean roomSaveRollcallResult();

    @Override
    public boolean roomRename(final long userId, final String newName, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomRename(userId, newName);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomRename");
                }
            }
        });
    }

    final native boolean roomRename(long userId, String newName);

    @Override
    public boolean roomReleaseToken(OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomReleaseToken();
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomReleaseToken");
                }
            }
        });
    }

    final native boolean roomReleaseToken();

    @Override
    public boolean roomGrantHost(final long memberid, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomGrantHost(memberid);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomGrantHost");
                }
            }
        });
    }

    final native boolean roomGrantHost(long memberid);

    @Override
    public boolean roomGrantPresentor(final long memberid, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomGrantPresentor(memberid);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomGrantPresentor");
                }
            }
        });
    }

    final native boolean roomGrantPresentor(long memberid);

    @Override
    public boolean roomSetWebLayout(final int layoutType, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomSetWebLayout(layoutType);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomSetWebLayout");
                }
            }
        });
    }

    final native boolean roomSetWebLayout(int layoutType);

    @Override
    public boolean roomSetFakeUserBaseQuantity(final int userCount, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomSetFakeUserBaseQuantity(userCount);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomSetFakeUserBaseQuantity");
                }
            }
        });
    }

    final native boolean roomSetFakeUserBaseQuantity(int userCount);

    /**
     * Native getter whose int the wrapper below passes back through the callback.
     */
    final native int roomGetFakeUserBaseQuantity();

    @Override
    public boolean roomGetFakeUserBaseQuantity(OnTaskRet taskRet) {
        return addTask(new RoutineTask<OnTaskRet>(taskRet) {
            @Override
            public void ork() {
                int quantity = roomGetFakeUserBaseQuantity();
                if (taskret != null) {
                    // The callback gets true plus the quantity as its int. For a native result of
                    // 25, that is onTaskRet(true, 25, "getFakeUserQuantity"). The tag differs from
                    // the method name.
                    taskRet.onTaskRet(true, quantity, "getFakeUserQuantity");
                }
            }
        });
    }

    @Override
    public boolean roomPushUserQuantity2Web(final boolean notify, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomPushUserQuantity2Web(notify);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomPushUserQuantity2Web");
                }
            }
        });
    }

    final native boolean roomPushUserQuantity2Web(boolean notify);

    @Override
    public boolean roomPushUserList2Web(final boolean notify, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomPushUserList2Web(notify);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomPushUserList2Web");
                }
            }
        });
    }

    final native boolean roomPushUserList2Web(boolean notify);

    @Override
    public boolean roomNotifyBroadcastMsg(final String content, final boolean scroll, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean ret = roomNotifyBroadcastMsg(content, scroll);

                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "roomNotifyBroadcastMsg");
                }

            }
        });
    }

    final native boolean roomNotifyBroadcastMsg(String content, boolean scroll);

    @Override
    public boolean roomCallPhone(final String phoneNum, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean ret = roomCallPhone(phoneNum);

                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "roomCallPhone");
                }
            }
        });
    }

    final native boolean roomCallPhone(String phoneNum);

    @Override
    public boolean roomCancelCalling(final String phoneNum, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean ret = roomCancelCalling(phoneNum);

                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "roomCancelCalling");
                }
            }
        });
    }

    final native boolean roomCancelCalling(String phoneNum);

    @Override
    public boolean roomOpenUserAudio(final long userId, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean ret = roomOpenUserAudio(userId);

                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "roomOpenUserAudio");
                }
            }
        });
    }

    final native boolean roomOpenUserAudio(long userId);

    @Override
    public boolean roomCloseUserAudio(final long userId, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean ret = roomCloseUserAudio(userId);

                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "roomCloseUserAudio");
                }
            }
        });
    }

    final native boolean roomCloseUserAudio(long userId);

    @Override
    public boolean roomOpenUserVideo(final long userId, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean ret = roomOpenUserVideo(userId);

                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "roomOpenUserVideo");
                }
            }
        });
    }

    final native boolean roomOpenUserVideo(long userId);

    @Override
    public boolean roomCloseUserVideo(final long userId, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean ret = roomCloseUserVideo(userId);

                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "roomCloseUserVideo");
                }
            }
        });
    }

    final native boolean roomCloseUserVideo(long userId);

    @Override
    public boolean roomUpgradeUserClient(final long userId, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean ret = roomUpgradeUserClient(userId);

                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "roomUpgradeUserClient");
                }
            }
        });
    }

    final native boolean roomUpgradeUserClient(long userId);

    @Override
    public boolean roomIDCSetCurrent(final String idc, OnTaskRet taskRet) {
        return addTask(new RoutineTask<OnTaskRet>(taskRet) {
            @Override
            public void ork() {
                boolean ret = roomIDCSetCurrent(idc);

                if (taskret != null) {
                    // This callback passes null as its tag, so a listener that switches on the tag
                    // string must handle null.
                    taskret.onTaskRet(ret, 0, null);
                }
            }
        });
    }

    final native boolean roomIDCSetCurrent(String idc);

    /**
     * Unlike leave, a release with no routine reports true, so callers see success either way.
     */
    @Override
    public boolean routineRelease(OnTaskRet taskret) {
        // The settings reference is dropped before the handle check, so it is cleared even when no
        // native routine exists.
        extraInitParam = null;
        if (cRoutine == 0) {
            GenseeLog.w("Routine routineRelease cRoutine is 0");
            if (taskret != null) {
                // With no routine, the callback runs at once on the caller's thread. Nothing is
                // queued, and the heartbeat is left as it is.
                taskret.onTaskRet(true, 0, "routineRelease");
            }
            return true;
        } else {
            // The native release is queued behind any tasks already waiting, so earlier queued
            // calls still see the live handle.
            return addTask(new RoutineTask<OnTaskRet>(taskret) {

                @Override
                public void ork() {
                    // The native release is called without checking its result. The callback below
                    // always reports true.
                    routineRelease();

                    if (taskret != null) {
                        taskret.onTaskRet(true, 0, "routineRelease");
                    }
                    // The handle is reset only after the native release and the callback, so the
                    // callback still runs while cRoutine holds the old value. The cast heartbeat
                    // is dropped last, after the handle is 0.
                    cRoutine = 0;
                    setCastHBeat(null);
                }
            });
        }
    }

    /**
     * The event setters are direct natives that hand each listener object to native code on the
     * caller's thread, without queuing.
     */
    @Override
    public native void setRoomEvent(IRTEvent.IRoomEvent event);

    @Override
    public native void setAuidoEvent(IRTEvent.IAudioEvent event);

    @Override
    public native void setChatEvent(IRTEvent.IChatEvent event);

    @Override
    public native void setAsEvent(IRTEvent.IAsEvent event);

    @Override
    public native void setDocEvent(IRTEvent.IDocEvent event);

    @Override
    public native void setFtEvent(IRTEvent.IFtEvent event);

    @Override
    public void setExtraInitParam(ExtraInitParam param) {
        extraInitParam = param;
    }

    @Override
    public native void setLodEvent(IRTEvent.ILodEvent event);

    @Override
    public native void setVoteEvent(IRTEvent.IVoteEvent voteEvent);

    @Override
    public native void setVideoEvent(IRTEvent.IVideoEvent videoEvent);

    @Override
    public native void setQaEvent(IRTEvent.IQaEvent event);

    /**
     * Direct native call that takes the log level as a plain int.
     */
    @Override
    public native void setLogLevel(int level);

    /**
     * 帮组X音视频摄像头。
     *
     * @param userId
     * @param taskRet
     * @return
     */
    @Override
    public boolean videoActive(final long userId, final boolean isActive, OnTaskRet taskRet) {
        // Queues videoActive with the user id and the isActive flag.
        return addTask(new RoutineTask<OnTaskRet>(taskRet) {
            @Override
            public void ork() {
                boolean result = videoActive(userId, isActive);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "videoActive");
                }
            }
        });
    }

    final native boolean videoActive(long userId, boolean isActive);

    /**
     * 帮组X音视频打开摄像
     *
     * @param taskRet
     * @return
     */
    @Override
    public boolean videoOpenCamera(OnTaskRet taskRet) {
        return addTask(new RoutineTask<OnTaskRet>(taskRet) {
            @Override
            public void ork() {
                boolean ret = videoOpenCamera();

                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "videoOpenCamera");
                }
            }
        });
    }

    /**
     * Public native, so it can also be called synchronously, outside the queue.
     */
    public native boolean videoOpenCamera();

    /**
     * 帮组X音视频关闭摄像
     *
     * @param taskRet
     * @return
     */
    @Override
    public boolean videoCloseCamera(OnTaskRet taskRet) {
        return addTask(new RoutineTask<OnTaskRet>(taskRet) {
            @Override
            public void ork() {
                boolean ret = videoCloseCamera();

                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "videoCloseCamera");
                }
            }
        });
    }

    /**
     * Public native counterpart of videoCloseCamera(OnTaskRet), callable without the queue.
     */
    public native boolean videoCloseCamera();

    /**
     * 展示对端视频显示。
     *
     * @param userId
     * @param taskRet
     * @return
     */
    @Override
    public boolean videoDisplayVideo(final long userId, OnTaskRet taskRet) {
        // Queues videoDisplayVideo for the user id given.
        return addTask(new RoutineTask<OnTaskRet>(taskRet) {
            @Override
            public void ork() {
                boolean ret = videoDisplayVideo(userId);

                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "videoDisplayVideo");
                }
            }
        });
    }

    final native boolean videoDisplayVideo(long userId);

    /**
     * 关闭对端视频显示。
     *
     * @param userId
     * @param taskRet
     * @return
     */
    @Override
    public boolean videoUndisplayVideo(final long userId, OnTaskRet taskRet) {
        // Queues videoUndisplayVideo for the user id given.
        return addTask(new RoutineTask<OnTaskRet>(taskRet) {
            @Override
            public void ork() {
                boolean ret = videoUndisplayVideo(userId);

                if (taskret != null) {
                    taskret.onTaskRet(ret, 0, "videoUndisplayVideo");
                }
            }
        });
    }

    final native boolean videoUndisplayVideo(long userId);

    @Override
    public boolean videoSetSyncDisplay(final boolean sync, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = videoSetSyncDisplay(sync);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "videoSetSyncDisplay");
                }
            }
        });
    }

    final native boolean videoSetSyncDisplay(boolean sync);

    /**
     * 视频参数设置。
     *
     * @param userid
     * @param width
     * @param height
     * @param framerate
     * @param bitrate
     * @param taskret
     * @return
     */
    @Override
    public boolean videoSetParam(final long userid, final int width, final int height, final int framerate,
                                 final int bitrate, OnTaskRet taskret) {
        // All five values reach the native in the same order. The wrapper does not check them.
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = videoSetParam(userid, width, height, framerate, bitrate);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "videoSetParam");
                }
            }
        });
    }

    final native boolean videoSetParam(long userid, int width, int height, int framerate,
                                 int bitrate);

    /**
     * 视频参数获取。
     *
     * @param userid
     * @param videoParam
     * @param taskret
     * @return
     */
    @Override
    public boolean videoGetParam(final long userid, final VideoParam videoParam, OnTaskRet taskret) {
        // The callback carries only the boolean and 0. The VideoParam instance is handed to the
        // native call as it is.
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = videoGetParam(userid, videoParam);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "videoGetParam");
                }
            }
        });
    }

    final native boolean videoGetParam(long userid, VideoParam videoParam);

    /**
     * 文件下载。
     *
     * @param fileId
     * @param savePath
     * @param taskret
     * @return
     */
    @Override
    public boolean ftDownloadFile(final int fileId, final String savePath, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = ftDownloadFile(fileId, savePath);
                if (taskret != null) {
                    // The file id goes in the second slot so a listener can match results to
                    // downloads. For fileId 7, that is onTaskRet(result, 7, "ftDownloadFile").
                    taskret.onTaskRet(result, fileId, "ftDownloadFile");
                }
            }
        });
    }

    final native boolean ftDownloadFile(int fileId, String savePath);

    /**
     * 文件上传。
     *
     * @param filePath
     * @param taskret
     * @return
     */
    @Override
    public boolean ftUploadFile(final String filePath, OnTaskRet taskret) {
        // Queues the upload. Unlike ftDownloadFile, the callback's second value is 0.
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = ftUploadFile(filePath);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "ftUploadFile");
                }
            }
        });
    }

    final native boolean ftUploadFile(String filePath);

    /**
     * 取消下载
     *
     * @param fileId
     * @param taskret
     * @return
     */
    @Override
    public boolean ftCancelDownload(final int fileId, OnTaskRet taskret) {
        // Queues ftCancelDownload for the given file id.
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = ftCancelDownload(fileId);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "ftCancelDownload");
                }
            }
        });
    }


    final native boolean ftCancelDownload(int fileId);

    /**
     * 取消上传
     *
     * @param fileId
     * @param taskret
     * @return
     */
    @Override
    public boolean ftCancelUpload(final int fileId, OnTaskRet taskret) {
        // Queues ftCancelUpload for the given file id.
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = ftCancelUpload(fileId);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "ftCancelUpload");
                }
            }
        });
    }

    final native boolean ftCancelUpload(int fileId);

    @Override
    public boolean roomLock(final boolean lock, OnTaskRet taskret) {
        return addTask(new RoutineTask<OnTaskRet>(taskret) {
            @Override
            public void ork() {
                boolean result = roomLock(lock);
                if (taskret != null) {
                    taskret.onTaskRet(result, 0, "roomLock");
                }
            }
        });
    }

    final native boolean roomLock(boolean lock);

    /**
     * The user info getters are direct natives that return their result on the caller's thread.
     */
    @Override
    public native UserInfo getMyUserInfo();

    @Override
    public native UserInfo getUserInfoByID(long userId);

    /**
     * Direct natives for the list and the current value. The setter, roomIDCSetCurrent, goes
     * through the queue.
     */
    @Override
    public native IDCInfo[] roomIDCGetList();

    @Override
    public native String roomIDCGetCurrent();

    /**
     * Both token queries return a native int directly, with no queue or callback.
     */
    @Override
    public native int roomGetToken();

    @Override
    public native int roomDetectToken();

}
