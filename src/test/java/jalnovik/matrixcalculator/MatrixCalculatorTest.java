/*
 * Exercises the two-matrix calculator screen through Screen: open and resize bring it to exact top
 * and bottom sizes, fill types grid values, and onBtnSolveClick produces the cell texts that
 * Screen.results flattens row by row. Results print as floats with one decimal. The remaining
 * tests check the screen state around a solve: size limits, error messages, persistence and reset.
 */
package jalnovik.matrixcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two-matrix screen: addition, subtraction and multiplication. */
@RunWith(RobolectricTestRunner.class)
public class MatrixCalculatorTest {

    /** Opens the screen from StartScreen and sets the top and bottom sizes. */
    private static Screen open(String button, int topRows, int topColumns, int botRows, int botColumns) {
        Screen screen = Screen.launch().open(button);
        resize(screen, "Top", topRows, topColumns);
        resize(screen, "Bot", botRows, botColumns);
        return screen;
    }

    private static void resize(Screen screen, String matrix, int rows, int columns) {
        // Four minus clicks reach the floor of 1 from any size up to 5, then columns - 1 plus
        // clicks land on the target; for 3 columns that is 1 + 2.
        screen.click("btn" + matrix + "WidthMinusClick", 4).click("btn" + matrix + "WidthPlusClick", columns - 1);
        screen.click("btn" + matrix + "HeightMinusClick", 4).click("btn" + matrix + "HeightPlusClick", rows - 1);
    }

    @Test
    public void addsTwoMatrices() {
        Screen screen = open("onBtnMatrixAdditionClick", 2, 2, 2, 2)
                .fill("edittxt", new String[][]{{"1", "2"}, {"3", "4.5"}})
                .fill("edittxt2", new String[][]{{"5", "6"}, {"7", "-8"}})
                .click("onBtnSolveClick");
        assertEquals("+", screen.text("operation"));
        // Bottom-right cell: 4.5 + -8 = -3.5.
        assertEquals("6.0 8.0\n10.0 -3.5\n", screen.results());
    }

    @Test
    public void subtractsTheBottomFromTheTop() {
        Screen screen = open("onBtnMatrixSubtractionClick", 2, 2, 2, 2)
                .fill("edittxt", new String[][]{{"6", "8"}, {"10", "12"}})
                .fill("edittxt2", new String[][]{{"5", "6"}, {"7", "8"}})
                .click("onBtnSolveClick");
        assertEquals("-", screen.text("operation"));
        // Top minus bottom: 6 - 5 = 1 up to 12 - 8 = 4.
        assertEquals("1.0 2.0\n3.0 4.0\n", screen.results());
    }

    @Test
    public void multipliesTopByBottom() {
        Screen screen = open("onBtnMatrixMultiplicationClick", 2, 3, 3, 2)
                .fill("edittxt", new String[][]{{"1", "2", "3"}, {"4", "5", "6"}})
                .fill("edittxt2", new String[][]{{"7", "8"}, {"9", "10"}, {"11", "12"}})
                .click("onBtnSolveClick");
        assertEquals("*", screen.text("operation"));
        // A 2x3 times a 3x2 gives a 2x2; first cell 1*7 + 2*9 + 3*11 = 58, last 4*8 + 5*10 + 6*12
        // = 154.
        assertEquals("58.0 64.0\n139.0 154.0\n", screen.results());
    }

    @Test
    public void sizeRulesShowTheirMessageUntilTheSizesFit() {
        // Top is 2x2 and bottom 2x3, so the sizes differ; only the first two bottom columns are
        // typed.
        Screen add = open("onBtnMatrixAdditionClick", 2, 2, 2, 3)
                .fill("edittxt", new String[][]{{"1", "1"}, {"1", "1"}})
                .fill("edittxt2", new String[][]{{"2", "2"}, {"2", "2"}})
                .click("onBtnSolveClick");
        assertTrue(add.shown("errors"));
        assertFalse(add.shown("results"));
        assertEquals("Matrix's must be the same size", add.text("errors"));
        // Dropping the bottom's third column makes both 2x2, and 1 + 2 = 3 in every cell.
        add.click("btnBotWidthMinusClick").click("onBtnSolveClick");
        assertFalse(add.shown("errors"));
        assertEquals("3.0 3.0\n3.0 3.0\n", add.results());

        // Top 1x2 needs a bottom with two rows; the bottom is 1x1, yet fill still types edittxt2A2
        // because typing does not require the field to be shown.
        Screen multiply = open("onBtnMatrixMultiplicationClick", 1, 2, 1, 1)
                .fill("edittxt", new String[][]{{"2", "3"}})
                .fill("edittxt2", new String[][]{{"4"}, {"5"}})
                .click("onBtnSolveClick");
        assertEquals("Number of columns in the first matrix should be equal to the number of rows in the second matrix",
                multiply.text("errors"));
        assertFalse(multiply.shown("results"));
        // One more bottom row reveals the 5 typed earlier: 2*4 + 3*5 = 23.
        multiply.click("btnBotHeightPlusClick").click("onBtnSolveClick");
        assertFalse(multiply.shown("errors"));
        assertEquals("23.0\n", multiply.results());
    }

    @Test
    public void sizesStayWithinOneToFive() {
        Screen screen = Screen.launch().open("onBtnMatrixAdditionClick");
        for (String matrix : new String[]{"Top", "Bot"}) {
            String prefix = matrix.equals("Top") ? "edittxt" : "edittxt2";
            String minus2 = matrix.equals("Top") ? "topWidthMinus2" : "botWidthMinus2";
            // Four minus clicks bring the height to 1, where the second-row box hides and the
            // minus2 width button appears.
            screen.click("btn" + matrix + "HeightMinusClick", 4);
            assertFalse(screen.shown(matrix.toLowerCase() + "2"));
            assertTrue(screen.shown(minus2));
            assertFalse(screen.shown("F" + matrix));
            // A fifth click is still reachable and minus2 stays shown, so the height holds at 1.
            screen.click("btn" + matrix + "HeightMinusClick");
            assertTrue(screen.shown(minus2));
            // Four minus2 clicks leave one column: A1 shown, B1 hidden.
            screen.click(minus2, 3).click(minus2);
            assertTrue(screen.shown(prefix + "A1"));
            assertFalse(screen.shown(prefix + "B1"));
            // The fifth plus click is still reachable after the size reaches 5, so 5 is the
            // ceiling; E5 is column E, row 5.
            screen.click("btn" + matrix + "HeightPlusClick", 5).click("btn" + matrix + "WidthPlusClick", 5);
            assertTrue(screen.shown(prefix + "E5"));
            assertFalse(screen.shown(minus2));
            // Width minus drops column E, leaving D5 as the last shown cell of row 5.
            screen.click("btn" + matrix + "WidthMinusClick");
            assertFalse(screen.shown(prefix + "E5"));
            assertTrue(screen.shown(prefix + "D5"));
        }
    }

    @Test
    public void partialEntriesCountAsZero() {
        Screen screen = open("onBtnMatrixAdditionClick", 2, 2, 2, 2)
                .fill("edittxt", new String[][]{{"5", "1"}, {"-", "."}})
                .fill("edittxt2", new String[][]{{"1", ""}, {"1", "-"}})
                .click("onBtnSolveClick");
        // A lone "-", a lone "." and an empty field each count as 0: 5 + 1 = 6, 1 + 0 = 1, 0 + 1 =
        // 1, 0 + 0 = 0.
        assertEquals("6.0 1.0\n1.0 0.0\n", screen.results());
        screen.fill("edittxt", new String[][]{{"-", "3"}, {"7", "2"}})
                .fill("edittxt2", new String[][]{{".", "1"}, {"1", "1"}})
                .click("onBtnSolveClick");
        assertEquals("0.0 4.0\n8.0 3.0\n", screen.results());
    }

    @Test
    public void keepsSizesAndValuesBetweenLaunches() {
        // Solving, then pressing back, stores this 2x3 work; the next launch must restore the
        // sizes, the typed values and the last results without a new solve.
        open("onBtnMatrixAdditionClick", 2, 3, 2, 3)
                .fill("edittxt", new String[][]{{"1", "2", "3"}, {"4", "5", "6"}})
                .fill("edittxt2", new String[][]{{"1", "1", "1"}, {"1", "1", "1"}})
                .click("onBtnSolveClick")
                .click("onBtnBackClick");
        Screen again = Screen.launch().open("onBtnMatrixAdditionClick");
        assertTrue(again.shown("edittxtC2"));
        assertFalse(again.shown("edittxtD1"));
        assertFalse(again.shown("top3"));
        // Column C, row 2 holds the typed 6, shown again as "6.0".
        assertEquals("6.0", again.text("edittxtC2"));
        assertFalse(again.shown("errors"));
        assertEquals("2.0 3.0 4.0\n5.0 6.0 7.0\n", again.results());
    }

    @Test
    public void resetClearsAndBackFinishes() {
        Screen screen = open("onBtnMatrixAdditionClick", 1, 1, 1, 1)
                .type("edittxtA1", "2").type("edittxt2A1", "3")
                .click("onBtnSolveClick");
        assertEquals("5.0\n", screen.results());
        screen.click("onBtnResetClick");
        assertEquals("", screen.text("edittxtA1"));
        assertEquals("", screen.text("edittxt2A1"));
        // Reset empties the inputs, while the result cell reads 0.0 rather than blank.
        assertEquals("0.0", screen.text("r11"));
        assertFalse(screen.activity.isFinishing());
        screen.click("onBtnBackClick");
        assertTrue(screen.activity.isFinishing());
    }
}
