/*
 * Shows a borderless splash window while the main GUI starts, with a background image, a loading
 * message, a percentage and a progress bar. Progress is estimated from elapsed time against the
 * startup time measured last run, which is stored as splashScreenTimer in platform.properties
 * (default 21000 ms). A background thread polls until the main GUI asks for focus, pausing while
 * dialogs are shown and leaving that time out. It then stores the new measured time, waits out any
 * dialogs, closes the splash and shows the main GUI. The constructor starts the whole sequence,
 * and main does nothing but construct one.
 */
package com.ur.g5.polyscope;

import com.ur.g5.SplashScreenResource;
import com.ur.i18n.TextResource;
import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.swing.aspects.UIInvokeAndWait;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.Waiting;
import com.ur.util.swing.HTML;

import gui.main.URGUI;
import gui.tools.LanguagePack;
import gui.tools.LegacyURDialogCreator;
import gui.tools.dialogs.NoDialogShowing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class SplashScreen extends JPanel {
    private static final String FONT_TYPE_DEJAVU = "DejaVu";
    /**
     * Static settings that hold the measured startup time read and written by the timer accessors.
     */
    private static final WriteableModuleSettings settings = new WriteableModuleSettings("platform.properties");
    private static JFrame frame;
    private JProgressBar loadingProgress;
    private JLabel percentage;

    private TextResource textResource = LanguagePack.getTextResource();

    public SplashScreen() {
        initComponents();
        frame = new JFrame();
        frame.setName("SPLASH_SCREEN_NAME");
        // Closing the splash window exits the whole application.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(this);
        frame.setResizable(false);
        frame.setUndecorated(true);
        frame.pack();
        // A null reference centers the window on the screen.
        frame.setLocationRelativeTo(null);
        loadingProgress.setValue(0);
        showSplash();
    }

    private void showSplash() {
        // Polling runs on its own thread so the constructor returns and the waiting does not block
        // the caller.
        new Thread() {
            @Override
            public void run() {
                frame.setVisible(true);
                trackProgress();
                frame.setVisible(false);
                frame.dispose();
            }

            private void trackProgress() {
                long startTime = System.currentTimeMillis();
                // The loop ends once the main GUI reports it is requesting focus.
                while (!URGUI.isRequestingFocus()) {

                    // While a dialog is showing we just want to wait.
                    if (LegacyURDialogCreator.isShowingADialog()) {

                        // Wait for a while until dialogs are dead.
                        long startWait = System.currentTimeMillis();
                        // Blocks until no dialog is showing, with a two-day upper limit.
                        Waiting.until(new NoDialogShowing(), 2, TimeUnit.DAYS);
                        long waitedFor = System.currentTimeMillis() - startWait;

                        // Move startTime past the dialog phase so the progress bar calculations are correct.
                        startTime += waitedFor;

                        // Skips the progress update for this pass and checks the focus condition
                        // again.
                        continue;
                    }

                    Waiting.pause(500, TimeUnit.MILLISECONDS);
                    // Example: 10500 ms elapsed with a stored time of 21000 ms gives 50%. A
                    // startup slower than last time can go past 100, which updateProgress caps in
                    // the text.
                    updateProgress((float) (System.currentTimeMillis() - startTime) / getSplashScreenTimer() * 100);
                }
                // The stored duration leaves out time spent in dialogs, so the next startup's
                // estimate reflects loading only.
                setSplashScreenTimer(System.currentTimeMillis() - startTime);
                updateProgress(100);
                // Waits at least one second, then keeps waiting while a dialog is showing, before
                // the main GUI is shown and the splash closed.
                do {
                    Waiting.pause(1, TimeUnit.SECONDS);
                } while (LegacyURDialogCreator.isShowingADialog());

                URGUI.setVisibleAndRequestFocus();
            }
        }.start();
    }

    private long getSplashScreenTimer() {
        // Uses 21000 ms when no time has been stored yet.
        return settings.properties().getLong("splashScreenTimer", 21000);
    }

    private void setSplashScreenTimer(long time){
        // A failed write is only printed, and startup continues.
        settings.properties().setProperty("splashScreenTimer", time + "");
        try {
            settings.write();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @UIInvokeAndWait
    protected void updateProgress(float tick) {
        // The bar gets the uncapped value, but the text is capped at 100 so the label never shows
        // more than 100%.
        loadingProgress.setValue((int) tick);
        if (tick > 100) {
            tick = 100;
        }
        percentage.setText(HTML.html(HTML.h2((int) tick + "%")));
    }

    private void initComponents() {
        // The panel takes the exact size of the splash image.
        Dimension size = new Dimension(SplashScreenResource.splash().getIconWidth(), SplashScreenResource.splash().getIconHeight());
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
        setLayout(new BorderLayout());
        JLabel loadingMessage = new JLabel();
        loadingMessage.setForeground(G5LookAndFeel.UNIVERSAL_ROBOTS_BLUE);
        loadingMessage.setFont(new Font(FONT_TYPE_DEJAVU, Font.PLAIN, 12));
        loadingMessage.setHorizontalAlignment(SwingConstants.CENTER);
        loadingMessage.setText(textResource.splashScreenLoading());
        percentage = new JLabel();
        percentage.setFont(new Font(FONT_TYPE_DEJAVU, Font.BOLD, 18));
        percentage.setHorizontalAlignment(SwingConstants.CENTER);
        percentage.setForeground(G5LookAndFeel.UNIVERSAL_ROBOTS_BLUE);
        loadingProgress = new JProgressBar();
        loadingProgress.setOpaque(false);
        loadingProgress.setBorder(BorderFactory.createEmptyBorder());
        loadingProgress.setForeground(G5LookAndFeel.UNIVERSAL_ROBOTS_BLUE);
        // Sets black as the color of progress text on both the filled and unfilled parts of the
        // bar.
        loadingProgress.setUI(new BasicProgressBarUI() {

            @Override
            protected Color getSelectionForeground() {
                return Color.black;
            }

            @Override
            protected Color getSelectionBackground() {
                return Color.black;
            }
        });
        loadingProgress.setFont(new Font(FONT_TYPE_DEJAVU, Font.PLAIN, 10));

        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.setOpaque(false);

        bottomPanel.add(loadingMessage, BorderLayout.NORTH);
        bottomPanel.add(percentage, BorderLayout.CENTER);
        bottomPanel.add(loadingProgress, BorderLayout.SOUTH);
        add(bottomPanel, BorderLayout.SOUTH);
    }

    @Override
    public void paintComponent(Graphics g) {
        Icon icon = SplashScreenResource.splash();
        icon.paintIcon(this, g, 0, 0);
    }

    public static void main(String[] args) {
        new SplashScreen();
    }

}
