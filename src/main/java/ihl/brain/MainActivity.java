/*
 * Runs a riddle quiz screen. Entries from a string array are split into a question and an answer,
 * and questions are drawn at random without repeats until an index pool is refilled. Buttons
 * reveal the answer or move to the next question, with animations, a counter and a wrapping
 * progress bar. Speech goes through one shared Intent to a service whose extras carry text, speed,
 * pitch and language, so any extra set earlier stays on the intent until it is overwritten. Pitch,
 * speed, language and the music switch persist in the "myPrefsKey" preferences, while pitch,
 * speed, the score counter, level and the interstitial are shared through the Variables
 * application object. Most taps add a point to that counter, and reveal and next taps also compare
 * it with a level threshold that can call nextLevel.
 */
package ihl.brain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity{
    private InterstitialAd interstitial;
    private FirebaseAnalytics analytics;
    private LinearLayout questionLayout, answerLayout;
    private TextView counterText, questionText, answerText;
    private Intent serviceIntent;
    private Button answerButton;
    private MenuItem langItem;
    private String[] questions, questionTexts, answerTexts;
    private final Random random = new Random();
    /**
     * currentIndex indexes questionTexts and answerTexts. questionNumber is the count shown before
     * the slash and grows by one per Next tap without wrapping. totalQuestions is set once in
     * onCreate. score is only a copy of the counter held in Variables, rewritten on every scoring
     * call.
     */
    private Integer currentIndex = 0, questionNumber = 1, totalQuestions = 0, attemptCount = 1, score = 0;
    /**
     * Holds the question indices still available in the current cycle; pickRandomQuestion removes
     * each drawn index and refillPoolIfLow rebuilds the list.
     */
    private final List<Integer> indexPool = new ArrayList<>();
    /**
     * Position shown on the progress bar, which wraps to zero after reaching totalQuestions.
     */
    private int progressIndex = 0;
    private Boolean musicOn = true;

    /**
     * "Y" means the next tap on the question speaks it, "N" means the next tap silences the
     * service; the question tap handler flips it each time.
     */
    private String speakState = "Y";

    /**
     * Only "zh-TW" and "yue" are acted on by the speech handlers, which map them to the service's
     * langType values "CH" and "yue".
     */
    private String language = "zh-TW";
    /**
     * Kept between 0.2 and 5.0 by the settings dialog buttons and sent to the service as strings.
     */
    private float speed = 1.0f, pitch = 1.0f;
    private ProgressBar progressBar;
    /**
     * Copied from Variables before each threshold check; nextLevel moves it through 1 to 5.
     */
    private Integer level = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // SCREEN_ORIENTATION_LOCKED needs API level 18, so older devices keep the default
        // orientation behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .c("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        // getApplicationContext() must return a Variables instance here, or the cast throws
        // ClassCastException.
        final Variables sharedVariable = (Variables) getApplicationContext();
        sharedVariable.loadInterstitialAd(interstitial);
        interstitial = sharedVariable.getInterstitialAd();

        serviceIntent = sharedVariable.getTtsIntent();
        analytics = FirebaseAnalytics.getInstance(this);
        // If reading the language throws, Mandarin ("zh-TW") is used.
        try {
            loadLanguage();
        } catch (Exception e) {
            language = "zh-TW";
        }
        // A failure here leaves pitch at its field default of 1.0 and Variables unchanged; the
        // speed block below behaves the same way.
        try {
            loadPitch();
            sharedVariable.setPitch(pitch);
        } catch (Exception e) {
            ;
        }
        try {
            loadSpeed();
            sharedVariable.setSpeed(speed);
        } catch (Exception e) {
            ;
        }
        // Primes the service with an empty word and the loaded values; throughout this class the
        // extra keys "1.0" and "0.8" carry speed and pitch respectively.
        serviceIntent.putExtra("word", "");
        serviceIntent.putExtra("1.0", String.valueOf(speed));
        serviceIntent.putExtra("0.8", String.valueOf(pitch));
        startService(serviceIntent);
        counterText = findViewById(R.id.textView);
        questionLayout = findViewById(R.id.linearLayoutQ);
        answerLayout = findViewById(R.id.linearLayoutA);
        answerText = findViewById(R.id.textViewA);
        questionText = findViewById(R.id.textViewQ);
        answerButton = findViewById(R.id.buttonAns);
        Button nextButton = findViewById(R.id.buttonNext);

        // Each entry is expected in the form "question;answer".
        questions = getResources().getStringArray(R.array.question);
        splitQuestions();
        // The first draw happens before totalQuestions is read, so the pool has already lost one
        // index. For example, 10 entries give a pool of 11 indices, one draw leaves 10, and
        // totalQuestions equals the number of entries.
        pickRandomQuestion();
        totalQuestions = indexPool.size();

        progressBar = findViewById(R.id.progressBar);
        progressBar.setMax(totalQuestions);
        answerText.setText("");
        answerText.setTextColor(Color.rgb(255, 0, 0));
        questionText.setText(questionTexts[currentIndex]);
        counterText.setText(questionNumber + " / " + totalQuestions);
        // Opening the screen counts as one point on the shared counter.
        addScore(1);
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any running pulse from pulseAnswer so the new text appears at normal size.
                answerText.clearAnimation();
                answerText.setText(answerTexts[currentIndex]);
                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                answerLayout.startAnimation(myAnim);
                highlightAnswerButton();
                // Revealing can be repeated on the same question, and each tap adds another point
                // and may trigger nextLevel.
                addScoreAndCheckLevel(1);
            }
        });
        // Returning true consumes the long press, so the click listener above does not also reveal
        // the answer on release.
        answerButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                answerText.setText("");
                resetAnswerButton();
                addScore(1);
                return true;
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a SELECT_CONTENT event with the same fixed item id, name and content type
                // on every tap.
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "name");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                // The old answer stays visible while the layout fades and is cleared only when the
                // fade ends. Attaching the listener after startAnimation still works, because the
                // end callback fires on a later frame.
                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                answerLayout.startAnimation(myAnim);
                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        answerText.setText("");
                    }
                });
                Animation myAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
                questionLayout.startAnimation(myAnim2);
                // The next question is drawn and shown at once, while the slide animation runs.
                pickRandomQuestion();
                questionText.setText(questionTexts[currentIndex]);
                // questionNumber keeps growing past totalQuestions after the pool refills, while
                // the bar wraps: with totalQuestions 10, progressIndex goes 9, 10, then 0 on the
                // next tap.
                questionNumber = questionNumber + 1;
                counterText.setText(String.valueOf(questionNumber) + " / " + String.valueOf(totalQuestions));
                progressIndex = (progressIndex < totalQuestions) ? progressIndex + 1 : 0;
                progressBar.setProgress(progressIndex);
                resetAnswerButton();
                // attemptCount is incremented only here and not read elsewhere in this class.
                attemptCount = attemptCount + 1;
                addScoreAndCheckLevel(1);
            }
        });
        // Returning false leaves the long press unconsumed, so Android may also deliver a click on
        // release; the click listener then finds the text empty and only adds a point.
        answerText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                answerText.setText("");
                resetAnswerButton();
                addScore(1);
                return false;
            }
        });
        answerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pulse runs only while an answer is showing, but every tap adds a point.
                if (! (answerText.getText().toString().equals(""))) {
                    pulseAnswer();
                }
                addScore(1);
            }
        });
        // Background music starts on creation unless the saved preference turned it off.
        loadMusicPref();
        if (musicOn) {
            MusicPlayer.playMusic(this, R.raw.game);
        }
        // Resets the toggle so the first tap on the question speaks.
        speakState = "Y";
        questionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A language other than the two cases still flips the toggle to "N" but sends
                // nothing.
                if (speakState.equals("Y")) {
                    speakState = "N";
                    switch (language) {
                        case "zh-TW":
                            serviceIntent.putExtra("1.0", String.valueOf(speed));
                            serviceIntent.putExtra("0.8", String.valueOf(pitch));
                            // The ideographic full stop is stripped from the text before it is
                            // sent for speech.
                            serviceIntent.putExtra("word", questionText.getText().toString().replace("。", ""));
                            serviceIntent.putExtra("langType", "CH");
                            startService(serviceIntent);
                            break;
                        case "yue":
                            serviceIntent.putExtra("1.0", String.valueOf(speed));
                            serviceIntent.putExtra("0.8", String.valueOf(pitch));
                            serviceIntent.putExtra("word", questionText.getText().toString().replace("。", ""));
                            serviceIntent.putExtra("langType", "yue");
                            startService(serviceIntent);
                            break;
                    }
                } else {
                    // The second tap sends an empty word through restartService instead of the
                    // question.
                    speakState = "Y";
                    restartService();
                }
                addScore(1);
            }
        });
    } 
   @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu); 
        // Kept in a field so the language dialog can change the icon later.
        langItem = menu.findItem(R.id.lang);
        // The icon reflects the saved language, read again here; a value matching neither case
        // leaves the icon from the menu resource.
        try {
            loadLanguage();
        } catch (Exception e) {
            language = "zh-TW";
        }
        switch (language) {
            case "zh-TW":
                langItem.setIcon(R.drawable.ptoy);
                break;
            case "yue":
                langItem.setIcon(R.drawable.ytop);
                break;
        }
        return true;
    }
    @Override
    @SuppressLint("DefaultLocale")
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.function:
                final FunctionDialog functionDialog = new FunctionDialog(this);
                functionDialog.setCancelable(true);
                functionDialog.show();
                functionDialog.headerText.setText(getResources().getString(R.string.function));
                return true;
            case R.id.about:
                final MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setCancelable(true);
                messageDialog.show();
                messageDialog.headerText.setText(getResources().getString(R.string.about));
                // The count shown is totalQuestions as computed in onCreate.
                messageDialog.firstText.setText("總共 " + totalQuestions + " 條腦筋急轉彎題目。");
                messageDialog.secondText.setText(getResources().getString(R.string.aboutMsg));
                return true;
            case R.id.ask:
                // A failure to start the chooser is ignored. The shared text is the app name
                // followed directly by the current question, with no separator.
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + questionText.getText().toString());
                    startActivity(Intent.createChooser(share, getString(R.string.ask)));
                } catch (Exception e) {
                    ;
                }
                return true;
            case R.id.lang:
                final LanguageDialog languageDialog = new LanguageDialog(this);
                languageDialog.setCancelable(true);
                languageDialog.show();
                // Choosing Cantonese saves the choice, silences the service, resets the speak
                // toggle and immediately reads the current question in Cantonese.
                languageDialog.cantoneseButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        language = "yue";
                        langItem.setIcon(R.drawable.ytop);
                        saveLanguage(language);
                        languageDialog.dismiss();
                        restartService();
                        speakState = "Y";
                        serviceIntent.putExtra("1.0", String.valueOf(speed));
                        serviceIntent.putExtra("0.8", String.valueOf(pitch));
                        serviceIntent.putExtra("word", questionText.getText().toString().replace("。", ""));
                        serviceIntent.putExtra("langType", "yue");
                        startService(serviceIntent);
                    }
                });
                // Same sequence for Mandarin with langType "CH". Here the preference is saved
                // before the icon changes, which makes no difference to the result.
                languageDialog.mandarinButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        language = "zh-TW";
                        saveLanguage(language);
                        langItem.setIcon(R.drawable.ptoy);
                        languageDialog.dismiss();
                        restartService();
                        speakState = "Y";
                        serviceIntent.putExtra("1.0", String.valueOf(speed));
                        serviceIntent.putExtra("0.8", String.valueOf(pitch));
                        serviceIntent.putExtra("word", questionText.getText().toString().replace("。", ""));
                        serviceIntent.putExtra("langType", "CH");
                        startService(serviceIntent);
                    }
                });
                languageDialog.backButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        languageDialog.dismiss();
                    }
                });
                return true;
            // The dialog starts from the values in Variables rather than from preferences.
            case R.id.setting:
                final Variables sharedVariable = (Variables) getApplicationContext();
                final SoundDialog soundDialog = new SoundDialog(this);
                soundDialog.setCancelable(true);
                soundDialog.show();
                // The local pitch and speed fields are overwritten from Variables before the texts
                // are formatted.
                pitch = sharedVariable.getPitch();
                speed = sharedVariable.getSpeed();
                soundDialog.pitchText.setText(String.format("%.1f", pitch));
                soundDialog.speedText.setText(String.format("%.1f", speed));
                // Each adjustment updates the field, Variables and preferences together. It then
                // sends an empty word with the new values, so the service receives them without
                // speaking.
                soundDialog.pitchPlusButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Steps of 0.1 up to 5.0. Float drift can leave the value slightly off
                        // the one-decimal grid; the display rounds with %.1f.
                        pitch = Math.min(pitch + 0.1f, 5.0f);
                        sharedVariable.setPitch(pitch);
                        savePitch(pitch);
                        soundDialog.pitchText.setText(String.format("%.1f", pitch));
                        serviceIntent.putExtra("word", "");
                        serviceIntent.putExtra("1.0", String.valueOf(speed));
                        serviceIntent.putExtra("0.8", String.valueOf(pitch));
                        startService(serviceIntent);
                    }
                });
                soundDialog.pitchMinusButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The floor is 0.2.
                        pitch = Math.max(pitch - 0.1f, 0.2f);
                        sharedVariable.setPitch(pitch);
                        savePitch(pitch);
                        soundDialog.pitchText.setText(String.format("%.1f", pitch));
                        serviceIntent.putExtra("word", "");
                        serviceIntent.putExtra("1.0", String.valueOf(speed));
                        serviceIntent.putExtra("0.8", String.valueOf(pitch));
                        startService(serviceIntent);
                    }
                });
                soundDialog.speedPlusButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        speed = Math.min(speed + 0.1f, 5.0f);
                        sharedVariable.setSpeed(speed);
                        saveSpeed(speed);
                        soundDialog.speedText.setText(String.format("%.1f", speed));
                        serviceIntent.putExtra("word", "");
                        serviceIntent.putExtra("1.0", String.valueOf(speed));
                        serviceIntent.putExtra("0.8", String.valueOf(pitch));
                        startService(serviceIntent);
                    }
                });
                soundDialog.speedMinusButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Speed uses the same bounds as pitch; for example, 0.25 minus 0.1 gives
                        // 0.15, which is raised to 0.2.
                        speed = Math.max(speed - 0.1f, 0.2f);
                        sharedVariable.setSpeed(speed);
                        saveSpeed(speed);
                        soundDialog.speedText.setText(String.format("%.1f", speed));
                        serviceIntent.putExtra("word", "");
                        serviceIntent.putExtra("1.0", String.valueOf(speed));
                        serviceIntent.putExtra("0.8", String.valueOf(pitch));
                        startService(serviceIntent);
                    }
                });
                // Sets the toggle to "Y", so the next tap on the question speaks again rather than
                // silencing. A language matching neither case returns before anything is sent.
                soundDialog.testButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        speakState = "Y";
                        switch (language) {
                            case "zh-TW":
                                serviceIntent.putExtra("1.0", String.valueOf(speed));
                                serviceIntent.putExtra("0.8", String.valueOf(pitch));
                                serviceIntent.putExtra("langType", "CH");
                                break;
                            case "yue":
                                serviceIntent.putExtra("1.0", String.valueOf(speed));
                                serviceIntent.putExtra("0.8", String.valueOf(pitch));
                                serviceIntent.putExtra("langType", "yue");
                                break;
                            default:
                                return;
                        }
                        serviceIntent.putExtra("word", questionText.getText().toString().replace("。", ""));
                        startService(serviceIntent);
                    }
                });
                // Sends only an empty word; speed, pitch and langType stay on the intent from
                // earlier calls.
                soundDialog.stopButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        serviceIntent.putExtra("word", "");
                        startService(serviceIntent);
                    }
                });
                // Restores both values to 1.0 and pushes them to the same places the plus and
                // minus buttons do.
                soundDialog.resetButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        pitch = 1.0f;
                        speed = 1.0f;
                        sharedVariable.setPitch(pitch);
                        savePitch(pitch);
                        soundDialog.pitchText.setText(String.format("%.1f", pitch));
                        sharedVariable.setSpeed(speed);
                        saveSpeed(speed);
                        soundDialog.speedText.setText(String.format("%.1f", speed));
                        serviceIntent.putExtra("word", "");
                        serviceIntent.putExtra("1.0", String.valueOf(speed));
                        serviceIntent.putExtra("0.8", String.valueOf(pitch));
                        startService(serviceIntent);
                    }
                });
                return true;
            case R.id.music:
                final MusicDialog musicDialog = new MusicDialog(this);
                musicDialog.setCancelable(true);
                musicDialog.show();
                musicDialog.headerText.setText(getResources().getString(R.string.music));
                // The message reflects the current state before the user chooses.
                if (musicOn) {
                    musicDialog.secondText.setText(getResources().getString(R.string.musicOnMsg));
                } else {
                    musicDialog.secondText.setText(getResources().getString(R.string.musicOffMsg));
                }
                musicDialog.onButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        musicOn = true;
                        saveMusicPref();
                        MusicPlayer.playMusic(MainActivity.this, R.raw.game);
                        musicDialog.dismiss();
                    }
                });
                musicDialog.offButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        musicOn = false;
                        saveMusicPref();
                        MusicPlayer.stopMusic(MainActivity.this);
                        musicDialog.dismiss();
                    }
                });
                return true;
            case R.id.share:
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\nAndroid版:\nhttps://play.google.com/store/apps/details?id=ihl.brain\n\nIOS版\nhttp://itunes.apple.com/app/idYOUR_APP_ID");
                    startActivity(Intent.createChooser(share, getResources().getString(R.string.share)));
                } catch (Exception e) {
                    ;
                }
                return true;
            case R.id.rating:
               // If no app handles the market: URI, startActivity throws and the exception is
               // ignored, so the tap does nothing.
               try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ihl.brain")));
                } catch (Exception e) {
                    ;
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Writes under "pitchFloat". apply() updates the in-memory preferences at once and writes to
     * disk in the background.
     */
    private void savePitch(Float pitch) {
        SharedPreferences settings = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat("pitchFloat", pitch);
        editor.apply();
    }
    private void saveLanguage(String language) {
        SharedPreferences settings = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("language", language);
        editor.apply();
    }
    /**
     * Reads the counter from Variables rather than from the score field, so the Variables value
     * decides the total. No level check is made here.
     */
    private void addScore(int point) {
        Variables sharedVariable = (Variables) getApplicationContext();
        score = sharedVariable.getCounter() +  point;
        sharedVariable.setCounter(score);
    }
    private void saveSpeed(Float speed) {
        SharedPreferences settings = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat("speedFloat", speed);
        editor.apply();
    }
    /**
     * Threshold example: level 2 with 3 lives gives 2*3+5 = 11, so the counter must reach 12. At
     * level 0 the threshold is 5 whatever the lives, so the sixth point triggers. The interstitial
     * is refreshed from Variables first so that nextLevel uses the current one.
     */
    private void addScoreAndCheckLevel(int point) {
        Variables sharedVariable = (Variables) getApplicationContext();
        score = sharedVariable.getCounter() +  point;
        sharedVariable.setCounter(score);
        level = sharedVariable.getLevel();
        Integer lives = sharedVariable.getLives();
        interstitial = sharedVariable.getInterstitialAd();
        if (score > (level * lives + 5)) {
            nextLevel();
        }
    }
    /**
     * Grows the answer from 1x to 3x around its centre over 1.2 s.
     */
    private void pulseAnswer() {
        ScaleAnimation scale = new ScaleAnimation(1f, 3f, 1f, 3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(1200);
        answerText.startAnimation(scale);
    }
    /**
     * Marks the button after a reveal; resetAnswerButton restores white text on the default
     * background.
     */
    private void highlightAnswerButton() {
        answerButton.setBackgroundResource(R.drawable.btntest4);
        answerButton.setTextColor(Color.parseColor("#FF303F9F"));  
    }
    private void resetAnswerButton() {
        answerButton.setBackgroundResource(R.drawable.btntest);
        answerButton.setTextColor(Color.WHITE);
    }
    /**
     * Sends an empty word with speed under the key "1"; every other extra keeps whatever the
     * intent last held.
     */
    private void restartService() {
        serviceIntent.putExtra("word", "");
        serviceIntent.putExtra("1", String.valueOf(speed));
        startService(serviceIntent);
    }
    /**
     * Both arrays are sized to the entry count. An entry without ";" keeps its question and leaves
     * its answer null, because temp[1] throws after temp[0] is stored. Text after a second ";" is
     * dropped, and each exception is swallowed per entry.
     */
    private void splitQuestions() {
        questionTexts = new String[questions.length];
        answerTexts = new String[questions.length];
        try {
            for (int i = 0; i <= questions.length; i++) {
                try {
                    String[] temp = questions[i].split(";");
                    questionTexts[i] = temp[0];
                    answerTexts[i] = temp[1];
                } catch (Exception e) {
                    ;
                }
            }
        } catch (Exception e) {
            ;
        }
    }
    /**
     * When interstitial.a() returns true, the counter resets to 0 and the level advances (0
     * becomes 1, 5 wraps to 1), then the interstitial is reloaded and b() is called. Otherwise
     * only the reload happens and the counter stays above the threshold, so the next scoring tap
     * checks again.
     */
    private void nextLevel() {
        Variables sharedVariables = (Variables) getApplicationContext();
        if (interstitial.a()) {
            score = 0;
            sharedVariables.setCounter(score);
            if (level > 4) {
                level = 1;
                sharedVariables.setLevel(level);
            } else {
                level = level + 1;
                sharedVariables.setLevel(level);
            }
            sharedVariables.loadInterstitialAd(interstitial);
            interstitial.b();
        } else {
            sharedVariables.loadInterstitialAd(interstitial);
        }
    }
    /**
     * Adds every value from 0 to questionTexts.length inclusive, one more than the array length;
     * for example, 10 questions give 11 entries, 0 through 10.
     */
    private void fillIndexPool() {
        for (int s = 0; s <= questionTexts.length; s++) {
            indexPool.add(s);
        }
    }
    /**
     * Refills at two or fewer entries, which ends a cycle early. With 10 questions, the pool of 11
     * reaches 2 after nine draws, and the tenth call refills it, leaving one question of that
     * cycle undrawn.
     */
    private void refillPoolIfLow() {
        if (indexPool.size() <= 2) {
            indexPool.clear();
            fillIndexPool();
        }
    }
    /**
     * With at least two questions, a refill leaves three or more entries, so nextInt gets a bound
     * of at least two. Removal by index keeps list order, so the value questionTexts.length stays
     * in the final slot and currentIndex always falls inside the arrays.
     */
    private void pickRandomQuestion() {
        refillPoolIfLow();
        // the last pool entry is never drawn
        int index = random.nextInt(indexPool.size() - 1);
        int value = indexPool.get(index);
        indexPool.remove(index);
        currentIndex = value;
    }
    /**
     * Saves the music switch under "musicPlay".
     */
    private void saveMusicPref() {
        SharedPreferences settings = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("musicPlay", musicOn);
        editor.apply();
    }
    /**
     * Defaults to music on when nothing has been saved.
     */
    private void loadMusicPref() {
        SharedPreferences pref = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        if (pref != null) {
            musicOn = pref.getBoolean("musicPlay", true);
        }
    }
    private void loadLanguage() {
        SharedPreferences pref = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        if (pref != null) {
            // Defaults to "zh-TW" when no language has been saved.
            language = pref.getString("language", "zh-TW");
        }
    }
    private void loadSpeed() {
        SharedPreferences pref = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        if (pref != null) {
            // A missing key gives 1.0, matching the reset value in the settings dialog.
            speed = pref.getFloat("speedFloat", 1);
        }
    }
    private void loadPitch() {
            SharedPreferences pref = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
            if (pref != null) {
                // A missing key gives 1.0, the same default as speed.
                pitch = pref.getFloat("pitchFloat", 1);
            }
    }
}
