/*
 * Modal dialog for choosing one date or, in multiple mode, several, each with an optional hour and
 * minute. The chosen dates live in m_vectSel as five-int arrays and m_iCurrent marks the one the
 * time combos edit. refresh() rebuilds the list and combos with m_bUpdating set, so their
 * listeners ignore these programmatic changes, and then refreshDays() redraws the month grid. A
 * caller fills the dialog with initSel() before showing it and reads getFinalSel() after it
 * closes. The m_bValidated flag decides whether the edited dates or the untouched initial copies
 * come back.
 */
package zalriza;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Date picker of the date fields (MyTextField types 2 and 3): one date or several, each with an
 * optional time; the result reads "dd/MM/yyyy" or "dd/MM/yyyy HHhMM".
 */
public class LstDate extends javax.swing.JDialog
{
	/**
	 * When false, each day click replaces the whole selection with that single day.
	 */
	private boolean		m_bMultiple;
	/**
	 * Set only by the validate button; closing the window any other way leaves it false.
	 */
	private boolean		m_bValidated = false;
	/**
	 * True while refresh() sets the list selection and combo indexes itself, so lstSelValueChanged
	 * and cbTimeActionPerformed return early instead of writing back or recursing.
	 */
	private boolean		m_bUpdating = false;
	// dates as {year, month 0-11, day, hour, minute}; hour and minute -1 without time
	private Vector<int[]>	m_vectSel = new Vector<int[]>();
	/**
	 * Separate clones of the initial dates, so time edits made in place on m_vectSel entries never
	 * reach them.
	 */
	private Vector<int[]>	m_vectInit = new Vector<int[]>();
	/**
	 * Index into m_vectSel, or -1 when it is empty; clickDay and initSel keep it in range.
	 */
	private int			m_iCurrent = -1;	// date the time combos apply to
	private int			m_iYear, m_iMonth;	// month shown

	public LstDate(boolean bMultiple, java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
		m_bMultiple = bMultiple;
		initComponents();

		// Index 0 is the blank "no time" entry, so index i+1 holds hour i; getHour() subtracts 1,
		// turning the blank into -1 and "07" at index 8 into 7.
		cbHeure.addItem("");
		for (int i = 0; i < 24; i++)
			cbHeure.addItem(String.format("%02d", i));
		cbMin.addItem("");
		for (int i = 0; i < 60; i++)
			cbMin.addItem(String.format("%02d", i));

		// The grid starts on the current month; initSel later moves it to the first given date.
		Calendar cal = Calendar.getInstance();
		m_iYear = cal.get(Calendar.YEAR);
		m_iMonth = cal.get(Calendar.MONTH);

		getContentPane().setBackground(Globals.d_colBackground);
		// At this point m_iCurrent is -1, so refresh() only empties the list and draws the grid
		// without touching the combos.
		refresh();
		setLocationRelativeTo(parent);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		btnPrev = new javax.swing.JButton();
		lblMonth = new javax.swing.JLabel();
		btnNext = new javax.swing.JButton();
		panelDays = new javax.swing.JPanel();
		sDate = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		lstSel = new javax.swing.JList<String>();
		sHeure = new javax.swing.JLabel();
		cbHeure = new javax.swing.JComboBox<String>();
		sMin = new javax.swing.JLabel();
		cbMin = new javax.swing.JComboBox<String>();
		btnValider = new javax.swing.JButton();

		// Closing the window disposes it without setting m_bValidated, so getFinalSel then returns
		// the initial dates.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(Libs.name(7, 1));
		setName("Form"); // NOI18N
		setResizable(false);

		btnPrev.setText("<");
		btnPrev.setName("btnPrev"); // NOI18N
		btnPrev.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnPrevActionPerformed(evt);
			}
		});

		lblMonth.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		lblMonth.setName("lblMonth"); // NOI18N

		btnNext.setText(">");
		btnNext.setName("btnNext"); // NOI18N
		btnNext.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnNextActionPerformed(evt);
			}
		});

		panelDays.setName("panelDays"); // NOI18N
		panelDays.setOpaque(false);
		// One header row of weekday names plus six weeks; refreshDays always adds 7 + 42 = 49
		// cells to fill it.
		panelDays.setLayout(new java.awt.GridLayout(7, 7, 2, 2));

		sDate.setText(Libs.name(7, 1));
		sDate.setName("sDate"); // NOI18N

		jScrollPane1.setName("jScrollPane1"); // NOI18N

		// refresh() casts the list model to DefaultListModel, so it must stay this type.
		lstSel.setModel(new javax.swing.DefaultListModel<String>());
		lstSel.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		lstSel.setName("lstSel"); // NOI18N
		lstSel.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				lstSelValueChanged(evt);
			}
		});
		jScrollPane1.setViewportView(lstSel);

		sHeure.setText(Libs.name(7, 2));
		sHeure.setName("sHeure"); // NOI18N

		cbHeure.setName("cbHeure"); // NOI18N
		cbHeure.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cbTimeActionPerformed(evt);
			}
		});

		sMin.setText(Libs.name(7, 3));
		sMin.setName("sMin"); // NOI18N

		cbMin.setName("cbMin"); // NOI18N
		cbMin.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cbTimeActionPerformed(evt);
			}
		});

		btnValider.setText(Libs.name(7, 0));
		btnValider.setName("btnValider"); // NOI18N
		btnValider.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnValiderActionPerformed(evt);
			}
		});

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(layout.createSequentialGroup()
						.add(btnPrev)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(lblMonth, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(btnNext))
					.add(panelDays, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
				.add(18, 18, 18)
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(sDate)
					.add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 170, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(layout.createSequentialGroup()
						.add(sHeure)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(cbHeure, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 55, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(sMin)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(cbMin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 55, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
					.add(org.jdesktop.layout.GroupLayout.TRAILING, btnValider))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(btnPrev)
					.add(lblMonth)
					.add(btnNext)
					.add(sDate))
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(panelDays, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
					.add(layout.createSequentialGroup()
						.add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
							.add(sHeure)
							.add(cbHeure, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
							.add(sMin)
							.add(cbMin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.add(18, 18, 18)
						.add(btnValider)))
				.addContainerGap())
		);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Only the displayed month changes; month 0 of year Y steps back to month 11 of Y-1, and the
	 * selection is untouched.
	 */
	private void btnPrevActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPrevActionPerformed
		if (--m_iMonth < 0)
		{
			m_iMonth = 11;
			m_iYear--;
		}
		refreshDays();
	}//GEN-LAST:event_btnPrevActionPerformed

	/**
	 * Month 11 of year Y steps forward to month 0 of Y+1; only the grid is redrawn.
	 */
	private void btnNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNextActionPerformed
		if (++m_iMonth > 11)
		{
			m_iMonth = 0;
			m_iYear++;
		}
		refreshDays();
	}//GEN-LAST:event_btnNextActionPerformed

	// A list entry becomes the current date: its month is shown and the combos take its time.
	private void lstSelValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_lstSelValueChanged
		// Skips changes made by refresh(), the intermediate events of a mouse drag, and the -1
		// index seen while the model is cleared.
		if (m_bUpdating || evt.getValueIsAdjusting() || lstSel.getSelectedIndex() < 0)
			return;
		m_iCurrent = lstSel.getSelectedIndex();
		m_iYear = m_vectSel.get(m_iCurrent)[0];
		m_iMonth = m_vectSel.get(m_iCurrent)[1];
		// Reloads the combos from the chosen date's hour and minute, which is why m_iCurrent is
		// set first.
		refresh();
	}//GEN-LAST:event_lstSelValueChanged

	// The time chosen applies to the current date.
	private void cbTimeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbTimeActionPerformed
		if (m_bUpdating || m_iCurrent < 0)
			return;
		// Changes the stored array in place; its clone in m_vectInit keeps the old time.
		int[] d = m_vectSel.get(m_iCurrent);
		d[3] = getHour();
		// getMinute() depends on the hour combo, so blanking the hour clears both values.
		d[4] = getMinute();
		// Relabels the list entry so it shows the new time.
		refresh();
	}//GEN-LAST:event_cbTimeActionPerformed

	private void btnValiderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnValiderActionPerformed
		// Must be set before dispose() so that getFinalSel, called once the dialog is gone,
		// returns the edited dates.
		m_bValidated = true;
		dispose();
	}//GEN-LAST:event_btnValiderActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnNext;
	private javax.swing.JButton btnPrev;
	private javax.swing.JButton btnValider;
	private javax.swing.JComboBox<String> cbHeure;
	private javax.swing.JComboBox<String> cbMin;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JLabel lblMonth;
	private javax.swing.JList<String> lstSel;
	private javax.swing.JPanel panelDays;
	private javax.swing.JLabel sDate;
	private javax.swing.JLabel sHeure;
	private javax.swing.JLabel sMin;
	// End of variables declaration//GEN-END:variables

	/**
	 * Initial dates, 5 values each: year, month (0-11), day, hour, minute (-1, -1 without time).
	 */
	public void initSel(Vector<Integer> vectSel)
	{
		m_vectSel.clear();
		m_vectInit.clear();
		// Only complete groups of five are read; 12 values give two dates from indexes 0-4 and
		// 5-9, and the last two values are ignored.
		for (int i = 0; i + 4 < vectSel.size(); i += 5)
		{
			int[] d = new int[5];
			for (int j = 0; j < 5; j++)
				d[j] = vectSel.get(i + j);
			m_vectInit.add(d);
			m_vectSel.add(d.clone());
		}
		// The first date becomes the current one and its month is shown; with no dates the grid
		// stays on the current month.
		m_iCurrent = m_vectSel.isEmpty() ? -1 : 0;
		if (m_iCurrent >= 0)
		{
			m_iYear = m_vectSel.get(0)[0];
			m_iMonth = m_vectSel.get(0)[1];
		}
		refresh();
	}

	/**
	 * The chosen dates ("dd/MM/yyyy" or "dd/MM/yyyy HHhMM"); the initial ones when the dialog was
	 * closed without validating.
	 */
	public String[] getFinalSel()
	{
		Vector<int[]> vect = m_bValidated ? m_vectSel : m_vectInit;
		String[] lst = new String[vect.size()];
		for (int i = 0; i < lst.length; i++)
			lst[i] = formatDate(vect.get(i));
		return lst;
	}

	/** {year, month 0-11, day, hour, minute} as "dd/MM/yyyy", plus " HHhMM" when it has a time. */
	static String formatDate(int[] d)
	{
		// The month is stored 0-11, hence +1; {year, 0, 5, 9, 7} gives "05/01/" followed by the
		// four-digit year and then " 09h07".
		String str = String.format("%02d/%02d/%04d", d[2], d[1] + 1, d[0]);
		// A negative hour or minute means the date has no time and no suffix is added.
		if (d[3] >= 0 && d[4] >= 0)
			str += String.format(" %02dh%02d", d[3], d[4]);
		return str;
	}

	private int getHour()
	{
		return cbHeure.getSelectedIndex() - 1;
	}

	// No hour means no time; an hour without minutes is on the hour.
	private int getMinute()
	{
		// With the hour at "14" and the minute left blank, the result is 0, so the time reads
		// 14h00.
		if (getHour() < 0)
			return -1;
		return Math.max(cbMin.getSelectedIndex() - 1, 0);
	}

	// A day click selects it (several: adds it, or removes it when already chosen).
	private void clickDay(int iDay)
	{
		// Looks for an entry on the clicked day of the month shown; if several match, the last one
		// found is used.
		int iFound = -1;
		for (int i = 0; i < m_vectSel.size(); i++)
		{
			int[] d = m_vectSel.get(i);
			if (d[0] == m_iYear && d[1] == m_iMonth && d[2] == iDay)
				iFound = i;
		}
		if (m_bMultiple && iFound >= 0)
		{
			m_vectSel.remove(iFound);
			// After removing the entry, the last remaining date becomes current, or -1 when none
			// is left.
			m_iCurrent = m_vectSel.size() - 1;
		}
		else
		{
			if (!m_bMultiple)
				m_vectSel.clear();
			// The new date takes whatever time the combos currently show.
			m_vectSel.add(new int[] {m_iYear, m_iMonth, iDay, getHour(), getMinute()});
			m_iCurrent = m_vectSel.size() - 1;
		}
		refresh();
	}

	private void refresh()
	{
		// Programmatic changes to the list and combos below fire their listeners, which this flag
		// makes return at once.
		m_bUpdating = true;
		DefaultListModel<String> model = (DefaultListModel<String>)lstSel.getModel();
		model.clear();
		for (int i = 0; i < m_vectSel.size(); i++)
			model.addElement(formatDate(m_vectSel.get(i)));
		if (m_iCurrent >= 0)
		{
			lstSel.setSelectedIndex(m_iCurrent);
			int[] d = m_vectSel.get(m_iCurrent);
			// Inverse of getHour(): hour h goes to index h+1, and -1 goes to the blank entry at
			// index 0.
			cbHeure.setSelectedIndex(d[3] + 1);
			// The minute is shown blank whenever the date has no hour.
			cbMin.setSelectedIndex(d[3] < 0 ? 0 : d[4] + 1);
		}
		m_bUpdating = false;
		// Called after the flag is reset; rebuilding the grid does not fire the list or combo
		// listeners.
		refreshDays();
	}

	// Month grid, weeks starting on the locale's first day; chosen days are pressed.
	private void refreshDays()
	{
		Calendar cal = Calendar.getInstance();
		// Clears the time fields so the calendar holds exactly day 1 of the shown month.
		cal.clear();
		cal.set(m_iYear, m_iMonth, 1);
		lblMonth.setText(new SimpleDateFormat("MMMM yyyy").format(cal.getTime()));

		panelDays.removeAll();
		// The returned array is indexed by Calendar day constants 1-7 with Sunday as 1; with
		// Monday (2) as the first day, i=0 picks 2 and i=6 gives (1+6)%7+1 = 1, which is Sunday.
		String[] lstDays = new DateFormatSymbols().getShortWeekdays();
		int iFirst = cal.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++)
			panelDays.add(new JLabel(lstDays[(iFirst - 1 + i) % 7 + 1], SwingConstants.CENTER));

		// Empty cells before day 1; a month starting on Wednesday (4) in a Monday-first week gives
		// (4-2+7)%7 = 2 blanks.
		int iBlank = (cal.get(Calendar.DAY_OF_WEEK) - iFirst + 7) % 7;
		for (int i = 0; i < iBlank; i++)
			panelDays.add(new JLabel(""));
		int iMax = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int iDay = 1; iDay <= iMax; iDay++)
		{
			// The listener needs a final copy of the loop variable.
			final int iDayBut = iDay;
			JToggleButton but = new JToggleButton(String.valueOf(iDay));
			but.setMargin(new java.awt.Insets(1, 1, 1, 1));
			// The button is pressed when any chosen date falls on this day of the shown month and
			// year.
			for (int i = 0; i < m_vectSel.size(); i++)
			{
				int[] d = m_vectSel.get(i);
				if (d[0] == m_iYear && d[1] == m_iMonth && d[2] == iDay)
					but.setSelected(true);
			}
			but.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// clickDay ends in refresh(), which rebuilds the whole grid, so the button's
					// own toggle state never lasts.
					clickDay(iDayBut);
				}
			});
			panelDays.add(but);
		}
		// Pads the grid to 42 day cells so it always keeps six week rows; at most 6 blanks + 31
		// days = 37 cells are used before padding.
		for (int i = iBlank + iMax; i < 42; i++)
			panelDays.add(new JLabel(""));
		// The grid's children were replaced, so layout and painting are requested again.
		panelDays.revalidate();
		panelDays.repaint();
	}
}
