/*
 * Covers the five single-matrix calculators, each reached from StartScreen and driven through
 * Screen. One height control sizes the square grid, so open first clicks down to the screen's
 * floor and then up to the matrix's order; solve then types the matrix and solves. M2 to M5 nest,
 * each being the leading block of the next. The tests compare flattened result texts with
 * text("result") appended, so the determinant's single value fits the same comparisons.
 */
package jalnovik.matrixcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cofactor, determinant, inverse, square and transpose, each opened from StartScreen. */
@RunWith(RobolectricTestRunner.class)
public class OneMatrixCalculatorsTest {

    /**
     * Indexed by the tests below: 0 cofactor, 1 determinant, 2 inverse, 3 square, 4 transpose.
     */
    private static final String[] BUTTONS = {"onBtnMatrixCofactorClick", "onBtnMatrixDeterminantClick",
            "onBtnMatrixInverseClick", "onBtnMatrixSquareClick", "onBtnMatrixTransposeClick"};

    private static final String[][] M2 = {{"1", "2"}, {"3", "4"}};
    private static final String[][] M3 = {{"2", "0", "1"}, {"1", "3", "2"}, {"1", "1", "2"}};
    private static final String[][] M4 = {{"2", "0", "1", "3"}, {"1", "3", "2", "0"}, {"1", "1", "2", "1"},
            {"0", "2", "1", "4"}};
    private static final String[][] M5 = {{"2", "0", "1", "3", "1"}, {"1", "3", "2", "0", "2"},
            {"1", "1", "2", "1", "0"}, {"0", "2", "1", "4", "1"}, {"3", "1", "0", "1", "2"}};

    /** The smallest size the calculator's screen allows. */
    private static int smallest(String button) {
        // Cofactor and transpose stop at 3, the rest at 2.
        return button.contains("Cofactor") || button.contains("Transpose") ? 3 : 2;
    }

    /** Opens a calculator and sets its size from the smallest its screen allows. */
    private static Screen open(String button, int size) {
        Screen screen = Screen.launch().open(button);
        // Three minus clicks are enough to reach the floor from 5, the largest size; then size -
        // smallest plus clicks reach the order, e.g. M4 on determinant takes 4 - 2 = 2.
        return screen.click("btnTopHeightMinusClick", 3).click("btnTopHeightPlusClick", size - smallest(button));
    }

    private static Screen solve(String button, String[][] matrix) {
        return open(button, matrix.length).fill("edittxt", matrix).click("onBtnSolveClick");
    }

    @Test
    public void cofactorMatrix() {
        // Corner check for M3: the (1,1) minor is 3*2 - 2*1 = 4, and the (1,3) cofactor is 1*1 -
        // 3*1 = -2.
        assertEquals("4.0 0.0 -2.0\n1.0 3.0 -2.0\n-3.0 -3.0 6.0\n", solve(BUTTONS[0], M3).results());
        // The -0.0 entries are expected exactly as the screen prints them, and string comparison
        // tells them apart from 0.0.
        assertEquals("17.0 1.0 -10.0 2.0\n11.0 13.0 -10.0 -4.0\n-15.0 -15.0 30.0 -0.0\n-9.0 3.0 -0.0 6.0\n",
                solve(BUTTONS[0], M4).results());
        assertEquals("20.0 52.0 -34.0 -4.0 -54.0\n20.0 16.0 -22.0 8.0 -42.0\n-30.0 -30.0 0.0 -0.0 60.0\n"
                + "0.0 -24.0 18.0 -12.0 18.0\n-30.0 -30.0 30.0 -0.0 30.0\n", solve(BUTTONS[0], M5).results());
    }

    @Test
    public void determinant() {
        String[][][] matrices = {M2, M3, M4, M5};
        // M2's determinant is 1*4 - 2*3 = -2.
        String[] determinants = {"-2.0", "6.0", "30.0", "-60.0"};
        for (int i = 0; i < matrices.length; i++) {
            Screen screen = solve(BUTTONS[1], matrices[i]);
            assertEquals(determinants[i], screen.text("result"));
            assertTrue(screen.shown("result"));
            // The determinant appears in the single result view, with the grid hidden.
            assertFalse(screen.shown("results"));
        }
    }

    @Test
    public void inverse() {
        // M2's inverse is (1 / -2) times [[4, -2], [-3, 1]]; longer values are printed at float
        // precision, such as 4/6 as 0.6666667.
        assertEquals("-2.0 1.0\n1.5 -0.5\n", solve(BUTTONS[2], M2).results());
        assertEquals("0.6666667 0.16666667 -0.5\n0.0 0.5 -0.5\n-0.33333334 -0.33333334 1.0\n",
                solve(BUTTONS[2], M3).results());
        assertEquals("0.56666666 0.36666667 -0.5 -0.3\n0.033333335 0.43333334 -0.5 0.1\n"
                + "-0.33333334 -0.33333334 1.0 -0.0\n0.06666667 -0.13333334 -0.0 0.2\n",
                solve(BUTTONS[2], M4).results());
        assertEquals("-0.33333334 -0.33333334 0.5 0.0 0.5\n-0.8666667 -0.26666668 0.5 0.4 0.5\n"
                + "0.56666666 0.36666667 0.0 -0.3 -0.5\n0.06666667 -0.13333334 -0.0 0.2 -0.0\n"
                + "0.9 0.7 -1.0 -0.3 -0.5\n", solve(BUTTONS[2], M5).results());
    }

    @Test
    public void square() {
        // Square is M times M: for M2, 1*1 + 2*3 = 7 and 3*2 + 4*4 = 22.
        assertEquals("7.0 10.0\n15.0 22.0\n", solve(BUTTONS[3], M2).results());
        assertEquals("5.0 1.0 4.0\n7.0 11.0 11.0\n5.0 5.0 7.0\n", solve(BUTTONS[3], M3).results());
        assertEquals("5.0 7.0 7.0 19.0\n7.0 11.0 11.0 5.0\n5.0 7.0 8.0 9.0\n3.0 15.0 10.0 17.0\n",
                solve(BUTTONS[3], M4).results());
        assertEquals("8.0 8.0 7.0 20.0 7.0\n13.0 13.0 11.0 7.0 11.0\n5.0 7.0 8.0 9.0 4.0\n"
                + "6.0 16.0 10.0 18.0 10.0\n13.0 7.0 6.0 15.0 10.0\n", solve(BUTTONS[3], M5).results());
    }

    @Test
    public void transpose() {
        // Rows become columns: M3's first column 2, 1, 1 is the first row here.
        assertEquals("2.0 1.0 1.0\n0.0 3.0 1.0\n1.0 2.0 2.0\n", solve(BUTTONS[4], M3).results());
        assertEquals("2.0 1.0 1.0 0.0\n0.0 3.0 1.0 2.0\n1.0 2.0 2.0 1.0\n3.0 0.0 1.0 4.0\n",
                solve(BUTTONS[4], M4).results());
        assertEquals("2.0 1.0 1.0 0.0 3.0\n0.0 3.0 1.0 2.0 1.0\n1.0 2.0 2.0 1.0 0.0\n3.0 0.0 1.0 4.0 1.0\n"
                + "1.0 2.0 0.0 1.0 2.0\n", solve(BUTTONS[4], M5).results());
    }

    @Test
    public void sizesStayWithinTheirLimits() {
        for (String button : BUTTONS) {
            // Four minus clicks pass any floor, so the grid rests at 2x2 or 3x3 depending on
            // smallest.
            Screen screen = Screen.launch().open(button).click("btnTopHeightMinusClick", 4);
            assertEquals(button, smallest(button) == 3, screen.shown("edittxtC3"));
            assertTrue(button, screen.shown("edittxtB2"));
            assertFalse(button, screen.shown("edittxtD1"));
            // Four plus clicks from a floor of 2 or 3 reach the cap of 5.
            screen.click("btnTopHeightPlusClick", 4);
            assertTrue(button, screen.shown("edittxtE5"));
            assertTrue(button, screen.shown("E6"));
        }
    }

    @Test
    public void partialEntriesCountAsZero() {
        String[][] partial = {{"-", "2", "."}, {"", "3", "1"}, {"1", "-", "2"}};
        String[][] zeros = {{"0", "2", "0"}, {"0", "3", "1"}, {"1", "0", "2"}};
        for (String button : BUTTONS) {
            Screen typed = solve(button, partial);
            Screen expected = solve(button, zeros);
            // Partial entries must give exactly what zeros give; results() is empty when the whole
            // grid is hidden, so this concatenation also covers the determinant.
            assertEquals(button, expected.results() + expected.text("result"), typed.results() + typed.text("result"));
        }
        String[][] partial2 = {{"-", "2"}, {".", ""}};
        // Read as [[0, 2], [0, 0]], whose square is all zeros.
        assertEquals("0.0 0.0\n0.0 0.0\n", solve(BUTTONS[3], partial2).results());
    }

    @Test
    public void keepsSizeAndValuesBetweenLaunches() {
        for (String button : BUTTONS) {
            Screen first = solve(button, M3);
            String shown = first.results() + first.text("result");
            first.click("onBtnBackClick");
            Screen again = Screen.launch().open(button);
            // Column B, row 2 of M3 is 3, restored as "3.0".
            assertEquals(button, "3.0", again.text("edittxtB2"));
            assertFalse(button, again.shown("edittxtD1"));
            assertEquals(button, shown, again.results() + again.text("result"));
        }
    }

    @Test
    public void keepsHiddenEntriesAfterShrinking() {
        for (String button : BUTTONS) {
            for (int shrink = 1; shrink <= 2; shrink++) {
                Screen first = solve(button, M5);
                String shown = first.results() + first.text("result");
                // Shrinking by one or two hides M5's outer entries before back saves the state.
                first.click("btnTopHeightMinusClick", shrink).click("onBtnBackClick");
                Screen again = Screen.launch().open(button).click("btnTopHeightPlusClick", shrink);
                // Growing back must show the same results, so the hidden entries survived the
                // save.
                assertEquals(button + " " + shrink, shown, again.results() + again.text("result"));
            }
        }
    }

    @Test
    public void cofactorAndTransposeKeepTheirOwnWork() {
        solve(BUTTONS[4], M5);
        Screen cofactor = Screen.launch().open(BUTTONS[0]);
        // Transpose's 5x5 work must not reach the cofactor screen, which opens at its own size
        // with E5 empty.
        assertFalse(cofactor.shown("edittxtE5"));
        assertEquals("", cofactor.text("edittxtE5"));
        solve(BUTTONS[0], M3);
        Screen transpose = Screen.launch().open(BUTTONS[4]);
        assertTrue(transpose.shown("edittxtE5"));
        // After cofactor solves at 3x3, transpose still reopens at 5x5 with M5's last entry.
        assertEquals("2.0", transpose.text("edittxtE5"));
    }

    @Test
    public void resetClearsAndBackFinishes() {
        for (String button : BUTTONS) {
            Screen screen = solve(button, M2).click("onBtnResetClick");
            assertEquals(button, "", screen.text("edittxtA1"));
            // Reset leaves result cell r11 at 0.0 on every screen.
            assertEquals(button, "0.0", screen.text("r11"));
            assertFalse(button, screen.activity.isFinishing());
            screen.click("onBtnBackClick");
            assertTrue(button, screen.activity.isFinishing());
        }
    }
}
