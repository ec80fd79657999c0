// Stand-in for the host studio's EditInstanceDialog: a non-modal dialog with OK and Cancel that a background thread waits on.
package com.mc.ui.framework.components.dialogs;

import com.mc.ui.framework.utils.UIThreadUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.CountDownLatch;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EditInstanceDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    protected final JPanel m_contentPanel = new JPanel();
    protected final JButton m_okButton = new JButton("OK");
    protected final JButton m_cancelButton = new JButton("Cancel");
    private final JLabel m_captionLabel = new JLabel();
    private volatile CountDownLatch m_disposeRequested = new CountDownLatch(1);
    private volatile boolean m_isConfirmed = false;

    public EditInstanceDialog(String title) {
        setTitle(title);
        setModal(false);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                requestDispose(false);
            }
        });
        m_okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                requestDispose(true);
            }
        });
        m_cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                requestDispose(false);
            }
        });

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(m_okButton);
        buttonPanel.add(m_cancelButton);
        m_captionLabel.setBorder(BorderFactory.createEmptyBorder(9, 9, 9, 9));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(m_captionLabel, BorderLayout.NORTH);
        getContentPane().add(m_contentPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    public void setCaption(String caption) {
        m_captionLabel.setText(caption);
    }

    public void setOkVisible(boolean isVisible) {
        m_okButton.setVisible(isVisible);
    }

    public void showDialog() {
        m_disposeRequested = new CountDownLatch(1);
        UIThreadUtils.runInUIThread(new Runnable() {
            public void run() {
                pack();
                setLocationRelativeTo(getOwner());
                setVisible(true);
            }
        });
    }

    /**
     * Blocks until OK (true) or Cancel or closing the window (false).
     */
    public boolean waitUntilDisposeRequested() throws InterruptedException {
        m_disposeRequested.await();
        return m_isConfirmed;
    }

    private void requestDispose(boolean isConfirmed) {
        m_isConfirmed = isConfirmed;
        dispose();
        m_disposeRequested.countDown();
    }
}
