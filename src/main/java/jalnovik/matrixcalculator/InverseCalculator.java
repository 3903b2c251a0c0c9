package jalnovik.matrixcalculator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.google.android.gms.ads.AdView;

public class InverseCalculator extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    int matrixSize = 4; //default dimensions
    /**
     * Nothing in this class assigns errorText another value, so updateResultPanel always takes the
     * results branch.
     */
    String errorText = "0"; //0 represents valid results.  Any other text indicates an error.

    /**
     * The array is 13x13 so that the padded copies used by the 5x5 path (columns up to 12, rows up
     * to 8) fit without bounds checks. Only [0..4][0..4] is read from and written to the screen.
     * Outside that, only cells written by padding are ever read.
     */
    Double[][] inputMatrix = new Double[13][13]; //need to use 13x13 for calculations.  Visible input is only 5x5.
    float[][] resultMatrix = new float[5][5]; //results matrix

    /**
     * The cells start as null, and every invert method fills the entries it later reads. Reading a
     * cell that was never filled would throw on unboxing.
     */
    Double[][] cofactorMatrix = new Double[5][5]; //Will hold cofactors for use with computing adjugate
    Double[][] adjugateMatrix = new Double[5][5]; //Result of computing transpose of cofactors
    Double[][] minorMatrix = new Double[3][3]; //used to expand minors while computing cofactor/adjugate matrices
    Double[][] augmentedMatrix = new Double[8][8]; //8x8 matrix is used during 5x5 entry determinant evaluation.
    /**
     * The cells start as null. clearResults must run before updateResultVisibility, or unboxing a
     * null flag throws.
     */
    Boolean[][] validCells = new Boolean[5][5]; //Used to hide cells in the output window, so the result isn't taking up a large 5x5 area


    ///////////////***************Persistence****************/////////////////////
    public void saveSize()
    {
        // The size is stored as a string and parsed back in restoreSize.
        SharedPreferences settings = getSharedPreferences("inverseCalculatorSetupSave", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("matrixSize", String.valueOf(matrixSize));
        editor.apply();
    }
    public void saveCells()
    {
        SharedPreferences settings = getSharedPreferences("inverseCalculatorSetupSave", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Each key is the two indices of the cell, first index then second. The values are written
        // via String.valueOf, for example "2.0", and restoreCells parses them with Double.valueOf.
        // A null cell would be written as "null", which restoreCells cannot parse; the try in
        // onCreate swallows that failure.
        editor.putString("00", String.valueOf(inputMatrix[0][0]));
        editor.putString("10", String.valueOf(inputMatrix[1][0]));
        editor.putString("20", String.valueOf(inputMatrix[2][0]));
        editor.putString("30", String.valueOf(inputMatrix[3][0]));
        editor.putString("40", String.valueOf(inputMatrix[4][0]));

        editor.putString("01", String.valueOf(inputMatrix[0][1]));
        editor.putString("11", String.valueOf(inputMatrix[1][1]));
        editor.putString("21", String.valueOf(inputMatrix[2][1]));
        editor.putString("31", String.valueOf(inputMatrix[3][1]));
        editor.putString("41", String.valueOf(inputMatrix[4][1]));

        editor.putString("02", String.valueOf(inputMatrix[0][2]));
        editor.putString("12", String.valueOf(inputMatrix[1][2]));
        editor.putString("22", String.valueOf(inputMatrix[2][2]));
        editor.putString("32", String.valueOf(inputMatrix[3][2]));
        editor.putString("42", String.valueOf(inputMatrix[4][2]));

        editor.putString("03", String.valueOf(inputMatrix[0][3]));
        editor.putString("13", String.valueOf(inputMatrix[1][3]));
        editor.putString("23", String.valueOf(inputMatrix[2][3]));
        editor.putString("33", String.valueOf(inputMatrix[3][3]));
        editor.putString("43", String.valueOf(inputMatrix[4][3]));

        editor.putString("04", String.valueOf(inputMatrix[0][4]));
        editor.putString("14", String.valueOf(inputMatrix[1][4]));
        editor.putString("24", String.valueOf(inputMatrix[2][4]));
        editor.putString("34", String.valueOf(inputMatrix[3][4]));
        editor.putString("44", String.valueOf(inputMatrix[4][4]));

        // apply writes asynchronously and does not report failure.
        editor.apply();
    }
    ///////////////***************Invert Matrices****************/////////////////////
    public void computeInverse()
    {
        // The results and visibility flags are cleared first, so cells left over from a larger
        // previous size are hidden. The sizes from 2 to 4 only set part of validCells.
        clearResults();
        // readInput reloads the 5x5 from the text boxes. This overwrites any padding that an
        // earlier inversion wrote into those cells.
        readInput();
        // A size outside 2..5 matches no case. Then nothing is computed and every result stays
        // hidden.
        switch (matrixSize) //The previous block saved input ranges.  Now we call only the calculation pertinent to the matrixSize dimensions
        {
            case 2:
                invert2x2();
                break;
            case 3:
                invert3x3();
                break;
            case 4:
                invert4x4();
                break;
            case 5:
            {
                invert5x5();
                break;
            }
        }
        // The view refresh must follow the calculation so that updateResultVisibility sees the new
        // validCells.
        refreshViews();
        showResult();
    }
    public void invert2x2()
    {
        // det holds the reciprocal, not the determinant itself. Example: [[1,2],[3,4]] gives
        // 1/(4-6) = -0.5, so the result is [[-2,1],[1.5,-0.5]].
        Double det =  1/( (inputMatrix[0][0]*inputMatrix[1][1]) - (inputMatrix[0][1]*inputMatrix[1][0])); //should always be a Double
        resultMatrix[0][0] = (float) (det*inputMatrix[1][1]);
        // Off-diagonal entries are negated, and the diagonal entries are swapped on the next
        // lines.
        resultMatrix[0][1] = (float) (det*(inputMatrix[0][1])*-1);
        resultMatrix[1][0] = (float) (det*(inputMatrix[1][0])*-1);
        resultMatrix[1][1] = (float) (det*(inputMatrix[0][0]));

        validCells[0][0] = true; //determines if the cell value should be hidden or displayed
        validCells[1][0] = true;
        validCells[0][1] = true;
        validCells[1][1] = true;
        // This persists the cells and the size after each inversion.
        saveState();
    }
    public void invert3x3()
    {
            //We'll need a 3x5 formatted matrix for calculating the determinant.  Need to pad prior columns.
            inputMatrix[0][3] = inputMatrix[0][0]; inputMatrix[1][3] = inputMatrix[1][0]; inputMatrix[2][3] = inputMatrix[2][0];
            inputMatrix[0][4] = inputMatrix[0][1]; inputMatrix[1][4] = inputMatrix[1][1]; inputMatrix[2][4] = inputMatrix[2][1];

            Double det = 0D; //should always be a Double
            for (int i = 0; i <= 2; i++) //Compute & store determinant
            {
                // This is an expansion along row 0 using cyclic minors. For a 3x3 matrix a cyclic
                // shift of the minor columns keeps the correct cofactor sign, so no alternating
                // sign term is needed here, unlike the 4x4 and 5x5 expansions. Example:
                // diag(2,4,5) gives 2*(4*5-0*0) = 40 and two zero terms.
                det += (1*inputMatrix[0][i]*((inputMatrix[1][i+1] * inputMatrix[2][i+2]) - (inputMatrix[1][i+2] * inputMatrix[2][i+1])));
            }

            // Double division by zero does not throw. A singular matrix leaves det as Infinity or
            // NaN, and the results then show Infinity or NaN rather than reaching the catch in
            // onBtnSolveClick.
            det = 1/det;


        //We'll need a 5x5 formatted matrix for calculating the cofactor.  Need to pad prior rows.

        for (int i = 0; i < 2; i++)
        {
            for (int j = 0; j <= 4; j++)
            {
                // This loop runs after the column padding, so the copied rows 3 and 4 already
                // include padded columns 3 and 4. Swapping the two padding steps would leave the
                // corner cells [3..4][3..4] holding the unpadded values.
                inputMatrix[i + 3][j] = inputMatrix[i][j];
            }
        }
        for (int i = 0; i <= 2; i++)
        {
            for (int j = 0; j <= 2; j++)
            {
                // With rows and columns both cyclic, this 2x2 determinant already carries the
                // checkerboard sign of the 3x3 cofactor. Example: diag(2,4,5) gives cofactor
                // [0][0] = 4*5 = 20, and 20 * (1/40) = 0.5.
                cofactorMatrix[i][j] = ((inputMatrix[i+1][j+1]*inputMatrix[i+2][j+2]) - (inputMatrix[i+1][j+2]*inputMatrix[i+2][j+1]));
            }
        }
        for (int i = 0; i <= 2; i++)
        {
            for (int j = 0; j <= 2; j++)
                adjugateMatrix[i][j] =    (cofactorMatrix[j][i]); //Transpose of cofactor matrix
        }
            for (int i = 0; i <= 2; i++) //Scale adjugate matrix by determinant to solve for final result
            {
                for (int j = 0; j <= 2; j++)
                {
                   resultMatrix[i][j] = (float) (adjugateMatrix[i][j] * det);
                    validCells[i][j] = true;
                }

            }
        saveSize();
    }

    public void invert4x4()
    {
        //We'll need a 4x9 formatted matrix for calculating the determinant.  Need to pad prior columns.
        inputMatrix[0][4] = inputMatrix[0][0]; inputMatrix[1][4] = inputMatrix[1][0]; inputMatrix[2][4] = inputMatrix[2][0]; inputMatrix[3][4] = inputMatrix[3][0];
        inputMatrix[0][5] = inputMatrix[0][1]; inputMatrix[1][5] = inputMatrix[1][1]; inputMatrix[2][5] = inputMatrix[2][1]; inputMatrix[3][5] = inputMatrix[3][1];
        inputMatrix[0][6] = inputMatrix[0][2]; inputMatrix[1][6] = inputMatrix[1][2]; inputMatrix[2][6] = inputMatrix[2][2]; inputMatrix[3][6] = inputMatrix[3][2];
        inputMatrix[0][7] = inputMatrix[0][3]; inputMatrix[1][7] = inputMatrix[1][3]; inputMatrix[2][7] = inputMatrix[2][3]; inputMatrix[3][7] = inputMatrix[3][3];
        // This line must stay after the line that writes column 4, because it copies column 4 into
        // column 8, and column 4 already holds column 0. Columns 4..8 therefore repeat columns
        // 0..4, so k+i+1 with i up to 3 and k up to 2 (index 6), and j+l+1 up to 7, stay inside
        // the padded band.
        inputMatrix[0][8] = inputMatrix[0][4]; inputMatrix[1][8] = inputMatrix[1][4]; inputMatrix[2][8] = inputMatrix[2][4]; inputMatrix[3][8] = inputMatrix[3][4];

        Double det = 0D; //should always be a Double
        for (int i = 0; i < 3; i++)
        {
            for (int j = 0; j <= 8; j++)
            {
                // Rows 4..6 repeat rows 0..2 across the already widened columns 0..8. The cofactor
                // loop reads row i+k+1, which reaches row 6.
                inputMatrix[i + 4][j] = inputMatrix[i][j]; //pad the matrix
            }
        }

        int sign = 1; //used to alternate amongst sum positive/negative terms
        for (int i = 0; i <= 3; i++) //designates starting "x" column [0-3]
        {
            for (int j = 0; j <= 2; j++) //designates starting "y" row [0-2]
            {
                for (int k = 0; k <= 2 ; k++) //designates the column for the elements in the 3x3 minor
                {
                    // The minor for column i is taken from rows 1..3 and the three columns after
                    // i, wrapping through the padded columns.
                    minorMatrix[j][k] = inputMatrix[j+1][k+i+1];
                }
            }
            // This is Sarrus' rule for a 3x3 determinant: the three down-right products minus the
            // three up-right products.
            double temp = ((minorMatrix[0][0] * minorMatrix[1][1] * minorMatrix[2][2]) +  (minorMatrix[0][1] * minorMatrix[1][2] * minorMatrix[2][0]) + (minorMatrix[0][2] * minorMatrix[1][0] * minorMatrix[2][1]));
            temp -= ((minorMatrix[0][2] * minorMatrix[1][1] * minorMatrix[2][0]) + (minorMatrix[0][0] * minorMatrix[1][2] * minorMatrix[2][1]) + (minorMatrix[0][1] * minorMatrix[1][0] * minorMatrix[2][2]));


            // For an even size, the cyclic minor needs the alternating sign applied here. sign
            // goes +,-,+,- for i = 0..3.
            det += temp*sign*(inputMatrix[0][i]);
            sign *= -1; //Alternate between the signs for successive iterations
        }

        det = 1/det; //take inverse of determinant to compute coefficients

        //Make cofactor matrix here
        sign = 1;
        for (int i = 0; i <= 3; i++)
        {
            for (int j = 0; j <=3; j++)
            {
                for (int k = 0; k <=2; k++)
                {
                    for (int l = 0; l <=2; l++)
                        minorMatrix[k][l] = inputMatrix[i+k+1][j+l+1];
                }
                double temp1 = (minorMatrix[0][0] * minorMatrix[1][1] * minorMatrix[2][2]) +  (minorMatrix[0][1] * minorMatrix[1][2] * minorMatrix[2][0]) + (minorMatrix[0][2] * minorMatrix[1][0] * minorMatrix[2][1]);
                double temp2 = (minorMatrix[0][2] * minorMatrix[1][1] * minorMatrix[2][0]) + (minorMatrix[0][0] * minorMatrix[1][2] * minorMatrix[2][1]) + (minorMatrix[0][1] * minorMatrix[1][0] * minorMatrix[2][2]);
                // sign follows a checkerboard pattern. It flips after every column, and because a
                // row has 4 columns (an even number) it would come back to its start value. The
                // extra flip at the end of the row makes the next row start opposite to the one
                // before.
                cofactorMatrix[i][j] =  sign*(temp1 - temp2);

                sign *= -1; //alternate sign for the next column
            }
            sign *= -1; //reverse sign to signal that we're working with a new row
        }

        for (int i = 0; i <= 3; i++)
        {
            for (int j = 0; j <=3; j++)
                adjugateMatrix[i][j] =    (cofactorMatrix[j][i]); //Transpose of cofactor matrix
        }
        for (int i = 0; i <= 3; i++) //Scale adjugate matrix by determinant to solve for final result
        {
            for (int j = 0; j <=3 ; j++)
            {
                resultMatrix[i][j] = (float) (adjugateMatrix[i][j] * det);
                validCells[i][j] = true;
            }
        }
        saveSize();
    }
    public void invert5x5()
    {
        Double det = 0D; //Hold total value when doing determinant evaluations as well as for scaling by final inverse constant.

        /***********Compute determinant 5x5***************/
        //We'll need a 5x13 formatted matrix for calculating the determinant.  Need to pad prior columns.
        for (int k = 0; k <= 7; k++)
        {
            for (int j = 0; j <= 4; j++)
            {
                // k must rise from 0. For k = 5..7 the source columns 5..7 are themselves copies
                // written earlier in this loop, so columns 5..12 end up repeating columns 0..7.
                // That gives a cyclic band wide enough for i+k+1 and l+j+1 up to index 12.
                inputMatrix[j][k+5] = inputMatrix[j][k]; //set position for additional column of a wide matrix, k indexes the column.
            }
        }
        /*********************/
        //We'll need a 9x13 formatted matrix for calculating the cofactor.  Need to pad prior rows.

        for (int i = 0; i <= 3; i++)
        {
            for (int j = 0; j <= 12; j++)
            {
                // Rows 5..8 repeat rows 0..3 across all 13 padded columns, so k+i+1 in the
                // cofactor loop can reach row 8.
                inputMatrix[i + 5][j] = inputMatrix[i][j]; //Index individual rows(i) and columns(j).
            }
        }
        /********************/
        int sign = 1; //designates the sign of the elements in the current term
        for (int i = 0; i <= 4; i++) //loops for the current term of the determinant [0-4]
        {
            /********Populate augmented 8x8 matrix*********/
            for (int j = 0; j <= 3 ; j++) //loops for the rows in the augmented matrix
            {
                for (int k = 0; k <= 3; k++) //loops for the columns in the augmented matrix
                {
                    // The 4x4 minor for term i is written into all four quadrants of the 8x8
                    // buffer. The 3x3 sub-minors can then wrap past column 3 by reading into
                    // columns 4..7, the same cyclic trick used on inputMatrix.
                    augmentedMatrix[j][k] = inputMatrix[j+1][i+k+1];
                    augmentedMatrix[j+4][k] = inputMatrix[j+1][i+k+1];
                    augmentedMatrix[j][k+4] = inputMatrix[j+1][i+k+1];
                    augmentedMatrix[j+4][k+4] = inputMatrix[j+1][i+k+1];
                }
            }
            /*********Compute subdeterminants************/
            double temp2 = 0.0D; //sum of the subdeterminants for the current term
            for (int j = 0; j <= 3 ; j++) //loops for a particular subdeterminant
            {
                for(int k = 0; k <= 2; k++) //Load 3x3 matrix
                {
                    for (int l = 0; l<=2 ;l++ )
                    {
                        // The rows are fixed at 1..3 of the augmented buffer, while the columns
                        // j+1..j+3 wrap through the duplicated quadrant. The maximum index is
                        // 3+2+1 = 6, which is within 8.
                        minorMatrix[k][l] = augmentedMatrix[k+1][l+j+1]; //"j" represents the column offset within the augmented matrix
                    }
                }
                //Compute determinant of 3x3 minor here
                double temp = ((minorMatrix[0][0] * minorMatrix[1][1] * minorMatrix[2][2]) +  (minorMatrix[0][1] * minorMatrix[1][2] * minorMatrix[2][0]) + (minorMatrix[0][2] * minorMatrix[1][0] * minorMatrix[2][1]));
                temp -= ((minorMatrix[0][2] * minorMatrix[1][1] * minorMatrix[2][0]) + (minorMatrix[0][0] * minorMatrix[1][2] * minorMatrix[2][1]) + (minorMatrix[0][1] * minorMatrix[1][0] * minorMatrix[2][2]));

                // This is the 4x4 determinant of the minor, expanded along its own row 0 with
                // alternating signs.
                temp2 += (temp*augmentedMatrix[0][j]*sign); //*sign to add or subtract the addend. handles sign for smaller determinants
                // Four flips per term leave sign back where it started. The outer multiply at the
                // det line therefore uses that same carried-over value.
                sign *= -1; //Alternate between the signs for successive iterations
            }

            // The 5x5 determinant is the sum over row 0 of each entry times its 4x4 minor
            // determinant.
            det += temp2*sign*inputMatrix[0][i];

        }
        // If the determinant is zero, this yields Infinity or NaN, which then spreads into every
        // result cell without any exception.
        det = 1/det; //take inverse of determinant to compute coefficients

        /***********Compute cofactor matrix 5x5 HERE***************/
        sign = 1;
        for (int i = 0; i <= 4; i++)
        {
            // sign is flipped once at the start of each row. Each row then flips it once per
            // column (5 times), and the inner loop over k flips it 4 times per column, which has
            // no net effect. So sign starts every row at -1 and alternates across the columns.
            sign *= -1; //reverse sign to signal that we're working with a new row
            for (int j = 0; j <=4; j++)
            {
                for (int k = 0; k <= 3 ; k++) //loops for the rows in the augmented matrix
                {
                    for (int l = 0; l <= 3; l++) //loops for the columns in the augmented matrix
                    {
                        // This is the 4x4 minor of element (i,j). It is taken from the padded rows
                        // i+1..i+4 and columns j+1..j+4, then tiled into four quadrants so the 3x3
                        // sub-minors can wrap.
                        augmentedMatrix[k][l] = inputMatrix[k+i+1][l+j+1];
                        augmentedMatrix[k+4][l] = inputMatrix[k+i+1][l+j+1];
                        augmentedMatrix[k][l+4] = inputMatrix[k+i+1][l+j+1];
                        augmentedMatrix[k+4][l+4] = inputMatrix[k+i+1][l+j+1];
                    }
                }

                double temp2 = 0.0D;
                for (int k = 0; k <= 3; k++) //loops for the various subdeterminants for the element in question.
                {
                    for (int l=0; l<=2 ; l++)   //subdeterminants.  3x3 matrix here
                    {
                        for (int m=0; m<=2;m++)
                        {
                            minorMatrix[l][m] = augmentedMatrix[l+1][k+m+1];
                        }
                    }
                    //Compute determinant of 3x3 minor here
                    double temp = ((minorMatrix[0][0] * minorMatrix[1][1] * minorMatrix[2][2]) + (minorMatrix[0][1] * minorMatrix[1][2] * minorMatrix[2][0]) + (minorMatrix[0][2] * minorMatrix[1][0] * minorMatrix[2][1]));
                    temp -= ((minorMatrix[0][2] * minorMatrix[1][1] * minorMatrix[2][0]) + (minorMatrix[0][0] * minorMatrix[1][2] * minorMatrix[2][1]) + (minorMatrix[0][1] * minorMatrix[1][0] * minorMatrix[2][2]));
                    // The 4x4 minor determinant is accumulated by expansion along the minor's
                    // first row.
                    temp2 += (temp * augmentedMatrix[0][k] * sign); //*sign to add or subtract the addend. handles sign for smaller determinants
                    sign *= -1; //Alternate between the signs for successive iteration
                }
                // The cofactor is the minor determinant times the sign value current for this
                // column.
                cofactorMatrix[i][j] =  sign*(temp2);
                sign *= -1; //alternate sign for the next column
            }
        }
        /**************Compute adjugates here***************/
        for (int i = 0; i <= 4; i++)
        {
            for (int j = 0; j <=4; j++)
                adjugateMatrix[i][j] = (cofactorMatrix[j][i]); //Transpose of cofactor matrix
        }

        /*******************************Compute Inverse*******************************/
        for (int i = 0; i <= 4; i++) //Scale adjugate matrix by determinant to solve for final result
        {
            for (int j = 0; j <=4 ; j++)
            {
                resultMatrix[i][j] = (float) (adjugateMatrix[i][j] * det);
                validCells[i][j] = true;
            }
        }
        saveState();
    }

    ///////////////***************User Interface****************/////////////////////
    public void updateAdLayout()
    {
        final LinearLayout removeAdBox = (LinearLayout) findViewById(R.id.removeAdBox);
        // A height of 0 with weight 1 collapses the box inside its vertical parent.
        final LinearLayout.LayoutParams parmLayout_hidden = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        final LinearLayout.LayoutParams parmLayout_visible = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // The remove-ads box is shown only when ads are on and billing is available. Otherwise its
        // height becomes 0.
        if (StartScreen.adsEnabled && StartScreen.billingEnabled)
        {
            removeAdBox.setLayoutParams(parmLayout_visible);
        }
        else
        {
            removeAdBox.setLayoutParams(parmLayout_hidden);
        }
    }
    public void updateResultVisibility()//This function will enable/disable result displays based on the valid result cells
    {
        /****DECLARE AND MAP Results Cells*****/
        final TextView resultText11 = (TextView) findViewById(R.id.r11);
        final TextView resultText12 = (TextView) findViewById(R.id.r12);
        final TextView resultText13 = (TextView) findViewById(R.id.r13);
        final TextView resultText14 = (TextView) findViewById(R.id.r14);
        final TextView resultText15 = (TextView) findViewById(R.id.r15);
        final TextView resultText21 = (TextView) findViewById(R.id.r21);
        final TextView resultText22 = (TextView) findViewById(R.id.r22);
        final TextView resultText23 = (TextView) findViewById(R.id.r23);
        final TextView resultText24 = (TextView) findViewById(R.id.r24);
        final TextView resultText25 = (TextView) findViewById(R.id.r25);
        final TextView resultText31 = (TextView) findViewById(R.id.r31);
        final TextView resultText32 = (TextView) findViewById(R.id.r32);
        final TextView resultText33 = (TextView) findViewById(R.id.r33);
        final TextView resultText34 = (TextView) findViewById(R.id.r34);
        final TextView resultText35 = (TextView) findViewById(R.id.r35);
        final TextView resultText41 = (TextView) findViewById(R.id.r41);
        final TextView resultText42 = (TextView) findViewById(R.id.r42);
        final TextView resultText43 = (TextView) findViewById(R.id.r43);
        final TextView resultText44 = (TextView) findViewById(R.id.r44);
        final TextView resultText45 = (TextView) findViewById(R.id.r45);
        final TextView resultText51 = (TextView) findViewById(R.id.r51);
        final TextView resultText52 = (TextView) findViewById(R.id.r52);
        final TextView resultText53 = (TextView) findViewById(R.id.r53);
        final TextView resultText54 = (TextView) findViewById(R.id.r54);
        final TextView resultText55 = (TextView) findViewById(R.id.r55);
        // A cell is shown only where the last inversion set its flag. All other cells use GONE so
        // that they take no space.
        if (validCells[0][0])
            resultText11.setVisibility(View.VISIBLE);
        else
            resultText11.setVisibility(View.GONE);
        if (validCells[0][1])
            resultText12.setVisibility(View.VISIBLE);
        else
            resultText12.setVisibility(View.GONE);
        if (validCells[0][2])
            resultText13.setVisibility(View.VISIBLE);
        else
            resultText13.setVisibility(View.GONE);
        if (validCells[0][3])
            resultText14.setVisibility(View.VISIBLE);
        else
            resultText14.setVisibility(View.GONE);
        if (validCells[0][4])
            resultText15.setVisibility(View.VISIBLE);
        else
            resultText15.setVisibility(View.GONE);
        if (validCells[1][0])
            resultText21.setVisibility(View.VISIBLE);
        else
            resultText21.setVisibility(View.GONE);
        if (validCells[1][1])
            resultText22.setVisibility(View.VISIBLE);
        else
            resultText22.setVisibility(View.GONE);
        if (validCells[1][2])
            resultText23.setVisibility(View.VISIBLE);
        else
            resultText23.setVisibility(View.GONE);
        if (validCells[1][3])
            resultText24.setVisibility(View.VISIBLE);
        else
            resultText24.setVisibility(View.GONE);
        if (validCells[1][4])
            resultText25.setVisibility(View.VISIBLE);
        else
            resultText25.setVisibility(View.GONE);
        if (validCells[2][0])
            resultText31.setVisibility(View.VISIBLE);
        else
            resultText31.setVisibility(View.GONE);
        if (validCells[2][1])
            resultText32.setVisibility(View.VISIBLE);
        else
            resultText32.setVisibility(View.GONE);
        if (validCells[2][2])
            resultText33.setVisibility(View.VISIBLE);
        else
            resultText33.setVisibility(View.GONE);
        if (validCells[2][3])
            resultText34.setVisibility(View.VISIBLE);
        else
            resultText34.setVisibility(View.GONE);
        if (validCells[2][4])
            resultText35.setVisibility(View.VISIBLE);
        else
            resultText35.setVisibility(View.GONE);
        if (validCells[3][0])
            resultText41.setVisibility(View.VISIBLE);
        else
            resultText41.setVisibility(View.GONE);
        if (validCells[3][1])
            resultText42.setVisibility(View.VISIBLE);
        else
            resultText42.setVisibility(View.GONE);
        if (validCells[3][2])
            resultText43.setVisibility(View.VISIBLE);
        else
            resultText43.setVisibility(View.GONE);
        if (validCells[3][3])
            resultText44.setVisibility(View.VISIBLE);
        else
            resultText44.setVisibility(View.GONE);
        if (validCells[3][4])
            resultText45.setVisibility(View.VISIBLE);
        else
            resultText45.setVisibility(View.GONE);
        if (validCells[4][0])
            resultText51.setVisibility(View.VISIBLE);
        else
            resultText51.setVisibility(View.GONE);
        if (validCells[4][1])
            resultText52.setVisibility(View.VISIBLE);
        else
            resultText52.setVisibility(View.GONE);
        if (validCells[4][2])
            resultText53.setVisibility(View.VISIBLE);
        else
            resultText53.setVisibility(View.GONE);
        if (validCells[4][3])
            resultText54.setVisibility(View.VISIBLE);
        else
            resultText54.setVisibility(View.GONE);
        if (validCells[4][4])
            resultText55.setVisibility(View.VISIBLE);
        else
            resultText55.setVisibility(View.GONE);
    }
    public void updateResultPanel()//This function will show either the results or the error text
    {
        final LinearLayout result_panel_results = (LinearLayout)findViewById(R.id.results);
        final TextView result = (TextView) findViewById(R.id.result);
        final TextView errors = (TextView) findViewById(R.id.errors);

        // "0" means no error and shows the result grid. Any other text replaces the grid with the
        // error message.
        if (errorText.equals("0"))
        {
            Log.d("TEST", "GOOD");
            result_panel_results.setVisibility(View.VISIBLE);
            result.setVisibility(View.GONE);
            errors.setVisibility(View.GONE);
        }
        else
        {
           Log.d("TEST", "Bad");
            result_panel_results.setVisibility(View.GONE);
            result.setVisibility(View.GONE);
            errors.setText(errorText);
            errors.setVisibility(View.VISIBLE);
        }
    }
    public void refreshViews()
    {
        updateInputVisibility();
        updateResultPanel();
        updateResultVisibility();
        // Every refresh also persists the current size, including during restoreSize.
        saveSize();
    }
    public void updateInputVisibility()//This function will enable/disable input displays based on the current matrix dimensions
    {
        final LinearLayout line5 = (LinearLayout)findViewById(R.id.top5); //line wrappers
        final LinearLayout line4 = (LinearLayout)findViewById(R.id.top4);
        final LinearLayout line3 = (LinearLayout)findViewById(R.id.top3);
        final LinearLayout line2 = (LinearLayout)findViewById(R.id.top2);

        // The field names run opposite to the view ids, for example A5 is edittxtE1. Each group is
        // hidden together with the line wrapper for its size.
        final EditText A5 = (EditText) findViewById(R.id.edittxtE1);
        final EditText A4 = (EditText) findViewById(R.id.edittxtE2);
        final EditText A3 = (EditText) findViewById(R.id.edittxtE3);
        final EditText A2 = (EditText) findViewById(R.id.edittxtE4);
        final EditText A1= (EditText) findViewById(R.id.edittxtE5);

        final EditText B5 = (EditText) findViewById(R.id.edittxtD1);
        final EditText B4 = (EditText) findViewById(R.id.edittxtD2);
        final EditText B3 = (EditText) findViewById(R.id.edittxtD3);
        final EditText B2 = (EditText) findViewById(R.id.edittxtD4);
        final EditText B1= (EditText) findViewById(R.id.edittxtD5);

        final EditText C5 = (EditText) findViewById(R.id.edittxtC1);
        final EditText C4 = (EditText) findViewById(R.id.edittxtC2);
        final EditText C3 = (EditText) findViewById(R.id.edittxtC3);
        final EditText C2 = (EditText) findViewById(R.id.edittxtC4);
        final EditText C1 = (EditText) findViewById(R.id.edittxtC5);

        final EditText D5 = (EditText) findViewById(R.id.edittxtB1);
        final EditText D4 = (EditText) findViewById(R.id.edittxtB2);
        final EditText D3 = (EditText) findViewById(R.id.edittxtB3);
        final EditText D2 = (EditText) findViewById(R.id.edittxtB4);
        final EditText D1 = (EditText) findViewById(R.id.edittxtB5);

        final LinearLayout A = (LinearLayout)findViewById(R.id.C6);
        final LinearLayout B = (LinearLayout)findViewById(R.id.D6);
        final LinearLayout C = (LinearLayout)findViewById(R.id.E6);


        // Size 5 shows all lines, and each smaller size hides one more line. Sizes below 2 cannot
        // be reached through the plus and minus buttons.
        if (matrixSize < 5)
            line5.setVisibility(View.GONE);
        else
            line5.setVisibility(View.VISIBLE);

        if (matrixSize < 4)
            line4.setVisibility(View.GONE);
        else
            line4.setVisibility(View.VISIBLE);

        if (matrixSize < 3)
            line3.setVisibility(View.GONE);
        else
            line3.setVisibility(View.VISIBLE);

        if (matrixSize < 2)
            line2.setVisibility(View.GONE);
        else
            line2.setVisibility(View.VISIBLE);

        if (matrixSize < 5)
        {
            A5.setVisibility(View.GONE);
            A4.setVisibility(View.GONE);
            A3.setVisibility(View.GONE);
            A2.setVisibility(View.GONE);
            A1.setVisibility(View.GONE);

            C.setVisibility(View.GONE);
        }
        else
        {
            A5.setVisibility(View.VISIBLE);
            A4.setVisibility(View.VISIBLE);
            A3.setVisibility(View.VISIBLE);
            A2.setVisibility(View.VISIBLE);
            A1.setVisibility(View.VISIBLE);

            C.setVisibility(View.VISIBLE);
        }

        if (matrixSize < 4)
        {
            B5.setVisibility(View.GONE);
            B4.setVisibility(View.GONE);
            B3.setVisibility(View.GONE);
            B2.setVisibility(View.GONE);
            B1.setVisibility(View.GONE);

            B.setVisibility(View.GONE);
        }
        else
        {
            B5.setVisibility(View.VISIBLE);
            B4.setVisibility(View.VISIBLE);
            B3.setVisibility(View.VISIBLE);
            B2.setVisibility(View.VISIBLE);
            B1.setVisibility(View.VISIBLE);

            B.setVisibility(View.VISIBLE);
        }

        if (matrixSize < 3)
        {
            C5.setVisibility(View.GONE);
            C4.setVisibility(View.GONE);
            C3.setVisibility(View.GONE);
            C2.setVisibility(View.GONE);
            C1.setVisibility(View.GONE);

            A.setVisibility(View.GONE);
        }
        else
        {
            C5.setVisibility(View.VISIBLE);
            C4.setVisibility(View.VISIBLE);
            C3.setVisibility(View.VISIBLE);
            C2.setVisibility(View.VISIBLE);
            C1.setVisibility(View.VISIBLE);

            A.setVisibility(View.VISIBLE);
        }

        if (matrixSize < 2)
        {
            D5.setVisibility(View.GONE);
            D4.setVisibility(View.GONE);
            D3.setVisibility(View.GONE);
            D2.setVisibility(View.GONE);
            D1.setVisibility(View.GONE);
        }
        else
        {
            D5.setVisibility(View.VISIBLE);
            D4.setVisibility(View.VISIBLE);
            D3.setVisibility(View.VISIBLE);
            D2.setVisibility(View.VISIBLE);
            D1.setVisibility(View.VISIBLE);
        }

    }

    ///////////////***************In App Purchase****************/////////////////////

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) { // called when the product has been purchased
        // The purchase is recorded under "prefName" with the exact string "True", which onCreate
        // checks on the next launch.
        SharedPreferences settings = getSharedPreferences("prefName", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("adsOFF", "True");
        editor.apply();
        StartScreen.adsEnabled = false;

        // This restarts the start screen so that it can reread the ad flag.
        startActivity(new Intent(this, StartScreen.class)); // display next page
        finish();
    }
    @Override
    public void onBillingInitialized() {}

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }


    ///////////////***************System Interface****************/////////////////////
    public void btnTopHeightMinusClick(View button)
    {
        // Size 2 has no case here, so the minimum stays 2.
        switch (matrixSize)
        {
            case 5:
                matrixSize = 4;
                break;
            case 4:
                matrixSize = 3;
                break;
            case 3:
                matrixSize = 2;
                break;
        }
        // The inverse is recomputed so that the input rows, result cells and saved size all match
        // the new size.
        computeInverse(); //will set output properly for the matrix size
        return;
    }
    public void btnTopHeightPlusClick(View button)
    {
        // Size 5 has no case here, so the maximum stays 5.
        switch (matrixSize)
        {
            case 2:
                matrixSize = 3;
                break;
            case 3:
                matrixSize = 4;
                break;
            case 4:
                matrixSize = 5;
                break;
        }
        computeInverse(); //will set output properly for the matrix size
        return;
    }
    public void buyRemoveAds(View button)
    {
        StartScreen.billingProcessor.purchase(this, "matrix_calculator_remove_ads");
        return;
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the activity result first. Only results it does not handle go
        // to the superclass.
        if (!StartScreen.billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
    public void onBtnBackClick(View button)
    {
        finish();
        return;
    }
    public void onBtnResetClick(View button)
    {
        resetMatrix();
        saveState();
        return;
    }
    public void onBtnSolveClick(View button)
    {
        // Any runtime exception from the calculation or the ad clears all inputs and results.
        try{
            computeInverse();
            showInterstitialAd();
        }
        catch (Exception e)
        {
            resetMatrix();
        }
        return;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basecalculatorone);
        SharedPreferences settings = getSharedPreferences("prefName", MODE_PRIVATE);
        // Ads are turned off only when the stored flag is exactly "True". A missing key reads as
        // empty and leaves the current setting.
        if (settings.getString("adsOFF", "").length() >0 && settings.getString("adsOFF", "").equals("True"))
            StartScreen.adsEnabled = false;
        if (StartScreen.adsEnabled)
        {
            //Add banner ad to subscreen.  Call it myAd
            AdView myAd = findViewById(R.id.adView);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

            myAd.loadAd(adRequest);
        }
        updateAdLayout();

        // Clearing before restoring makes sure validCells and resultMatrix are non-null before any
        // view refresh.
        resetMatrix(); //clear matrix values and results
        try
        {
            // A stored value that cannot be parsed throws here. The catch leaves the cleared
            // matrix in place.
            restoreState();
        }
        catch (Exception e)
        {

        }
    } //end method onCreate


    @Override
    public void onDestroy() {
        // The processor is a shared static, so a null check is needed before calling into it here.
        if (StartScreen.billingProcessor != null) {
            StartScreen.billingProcessor.release();
        }
        super.onDestroy();
    }


    ///////////////***************UI****************/////////////////////
    public void showResult()
    {
        /****DECLARE AND MAP Results*****/
        final TextView resultText11 = (TextView) findViewById(R.id.r11);
        final TextView resultText12 = (TextView) findViewById(R.id.r12);
        final TextView resultText13 = (TextView) findViewById(R.id.r13);
        final TextView resultText14 = (TextView) findViewById(R.id.r14);
        final TextView resultText15 = (TextView) findViewById(R.id.r15);
        final TextView resultText21 = (TextView) findViewById(R.id.r21);
        final TextView resultText22 = (TextView) findViewById(R.id.r22);
        final TextView resultText23 = (TextView) findViewById(R.id.r23);
        final TextView resultText24 = (TextView) findViewById(R.id.r24);
        final TextView resultText25 = (TextView) findViewById(R.id.r25);
        final TextView resultText31 = (TextView) findViewById(R.id.r31);
        final TextView resultText32 = (TextView) findViewById(R.id.r32);
        final TextView resultText33 = (TextView) findViewById(R.id.r33);
        final TextView resultText34 = (TextView) findViewById(R.id.r34);
        final TextView resultText35 = (TextView) findViewById(R.id.r35);
        final TextView resultText41 = (TextView) findViewById(R.id.r41);
        final TextView resultText42 = (TextView) findViewById(R.id.r42);
        final TextView resultText43 = (TextView) findViewById(R.id.r43);
        final TextView resultText44 = (TextView) findViewById(R.id.r44);
        final TextView resultText45 = (TextView) findViewById(R.id.r45);
        final TextView resultText51 = (TextView) findViewById(R.id.r51);
        final TextView resultText52 = (TextView) findViewById(R.id.r52);
        final TextView resultText53 = (TextView) findViewById(R.id.r53);
        final TextView resultText54 = (TextView) findViewById(R.id.r54);
        final TextView resultText55 = (TextView) findViewById(R.id.r55);


        // All 25 cells are filled, including zeros for unused positions. updateResultVisibility
        // decides which ones are visible. Values are shown as float, so about 7 significant
        // digits.
        resultText11.setText(String.valueOf(resultMatrix[0][0]));
        resultText12.setText(String.valueOf(resultMatrix[0][1]));
        resultText13.setText(String.valueOf(resultMatrix[0][2]));
        resultText14.setText(String.valueOf(resultMatrix[0][3]));
        resultText15.setText(String.valueOf(resultMatrix[0][4]));

        resultText21.setText(String.valueOf(resultMatrix[1][0]));
        resultText22.setText(String.valueOf(resultMatrix[1][1]));
        resultText23.setText(String.valueOf(resultMatrix[1][2]));
        resultText24.setText(String.valueOf(resultMatrix[1][3]));
        resultText25.setText(String.valueOf(resultMatrix[1][4]));

        resultText31.setText(String.valueOf(resultMatrix[2][0]));
        resultText32.setText(String.valueOf(resultMatrix[2][1]));
        resultText33.setText(String.valueOf(resultMatrix[2][2]));
        resultText34.setText(String.valueOf(resultMatrix[2][3]));
        resultText35.setText(String.valueOf(resultMatrix[2][4]));

        resultText41.setText(String.valueOf(resultMatrix[3][0]));
        resultText42.setText(String.valueOf(resultMatrix[3][1]));
        resultText43.setText(String.valueOf(resultMatrix[3][2]));
        resultText44.setText(String.valueOf(resultMatrix[3][3]));
        resultText45.setText(String.valueOf(resultMatrix[3][4]));

        resultText51.setText(String.valueOf(resultMatrix[4][0]));
        resultText52.setText(String.valueOf(resultMatrix[4][1]));
        resultText53.setText(String.valueOf(resultMatrix[4][2]));
        resultText54.setText(String.valueOf(resultMatrix[4][3]));
        resultText55.setText(String.valueOf(resultMatrix[4][4]));

        return;
    }
    public void readInput() //stores all inputs to inputMatrix
    {
        readInputCells();
        // Every read is persisted immediately, before the inversion changes any cells.
        saveState();
        return;
    }
    public void readInputCells() //Pulls user input.  Empty or incomplete cells are stored as zeros.
    {
        /*******DECLARE AND MAP INPUT CELLS*****/
        try{
            final TextView inputA1 = (TextView) findViewById(R.id.edittxtA1);
            final TextView inputA2 = (TextView) findViewById(R.id.edittxtA2);
            final TextView inputA3 = (TextView) findViewById(R.id.edittxtA3);
            final TextView inputA4 = (TextView) findViewById(R.id.edittxtA4);
            final TextView inputA5 = (TextView) findViewById(R.id.edittxtA5);

            final TextView inputB1 = (TextView) findViewById(R.id.edittxtB1);
            final TextView inputB2 = (TextView) findViewById(R.id.edittxtB2);
            final TextView inputB3 = (TextView) findViewById(R.id.edittxtB3);
            final TextView inputB4 = (TextView) findViewById(R.id.edittxtB4);
            final TextView inputB5 = (TextView) findViewById(R.id.edittxtB5);

            final TextView inputC1 = (TextView) findViewById(R.id.edittxtC1);
            final TextView inputC2 = (TextView) findViewById(R.id.edittxtC2);
            final TextView inputC3 = (TextView) findViewById(R.id.edittxtC3);
            final TextView inputC4 = (TextView) findViewById(R.id.edittxtC4);
            final TextView inputC5 = (TextView) findViewById(R.id.edittxtC5);

            final TextView inputD1 = (TextView) findViewById(R.id.edittxtD1);
            final TextView inputD2 = (TextView) findViewById(R.id.edittxtD2);
            final TextView inputD3 = (TextView) findViewById(R.id.edittxtD3);
            final TextView inputD4 = (TextView) findViewById(R.id.edittxtD4);
            final TextView inputD5 = (TextView) findViewById(R.id.edittxtD5);

            final TextView inputE1 = (TextView) findViewById(R.id.edittxtE1);
            final TextView inputE2 = (TextView) findViewById(R.id.edittxtE2);
            final TextView inputE3 = (TextView) findViewById(R.id.edittxtE3);
            final TextView inputE4 = (TextView) findViewById(R.id.edittxtE4);
            final TextView inputE5 = (TextView) findViewById(R.id.edittxtE5);

            //Parse Strings from input boxes and store in inputMatrix. Empty, "." and "-" are stored as 0.
            if (inputA1.length() > 0 && !inputA1.getText().toString().equals(".") && !inputA1.getText().toString().equals("-"))
                inputMatrix[0][0] = Double.valueOf(inputA1.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[0][0] = (0D);
            if (inputA2.length() > 0 && !inputA2.getText().toString().equals(".") && !inputA2.getText().toString().equals("-"))
                inputMatrix[1][0] = Double.valueOf(inputA2.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[1][0] = (0D);
            if (inputA3.length() > 0 && !inputA3.getText().toString().equals(".") && !inputA3.getText().toString().equals("-"))
                inputMatrix[2][0] = Double.valueOf(inputA3.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[2][0] = (0D);
            if (inputA4.length() > 0 && !inputA4.getText().toString().equals(".") && !inputA4.getText().toString().equals("-"))
                inputMatrix[3][0] = Double.valueOf(inputA4.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[3][0] = (0D);
            if (inputA5.length() > 0 && !inputA5.getText().toString().equals(".") && !inputA5.getText().toString().equals("-"))
                inputMatrix[4][0] = Double.valueOf(inputA5.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[4][0] = (0D);
            if (inputB1.length() > 0 && !inputB1.getText().toString().equals(".") && !inputB1.getText().toString().equals("-"))
                inputMatrix[0][1] = Double.valueOf(inputB1.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[0][1] = (0D);
            if (inputB2.length() > 0 && !inputB2.getText().toString().equals(".") && !inputB2.getText().toString().equals("-"))
                inputMatrix[1][1] = Double.valueOf(inputB2.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[1][1] = (0D);
            if (inputB3.length() > 0 && !inputB3.getText().toString().equals(".") && !inputB3.getText().toString().equals("-"))
                inputMatrix[2][1] = Double.valueOf(inputB3.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[2][1] = (0D);
            if (inputB4.length() > 0 && !inputB4.getText().toString().equals(".") && !inputB4.getText().toString().equals("-"))
                inputMatrix[3][1] = Double.valueOf(inputB4.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[3][1] = (0D);
            if (inputB5.length() > 0 && !inputB5.getText().toString().equals(".") && !inputB5.getText().toString().equals("-"))
                inputMatrix[4][1] = Double.valueOf(inputB5.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[4][1] = (0D);
            if (inputC1.length() > 0 && !inputC1.getText().toString().equals(".") && !inputC1.getText().toString().equals("-"))
                inputMatrix[0][2] = Double.valueOf(inputC1.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[0][2] = (0D);
            if (inputC2.length() > 0 && !inputC2.getText().toString().equals(".") && !inputC2.getText().toString().equals("-"))
                inputMatrix[1][2] = Double.valueOf(inputC2.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[1][2] = (0D);
            if (inputC3.length() > 0 && !inputC3.getText().toString().equals(".") && !inputC3.getText().toString().equals("-"))
                inputMatrix[2][2] = Double.valueOf(inputC3.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[2][2] = (0D);
            if (inputC4.length() > 0 && !inputC4.getText().toString().equals(".") && !inputC4.getText().toString().equals("-"))
                inputMatrix[3][2] = Double.valueOf(inputC4.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[3][2] = (0D);
            if (inputC5.length() > 0 && !inputC5.getText().toString().equals(".") && !inputC5.getText().toString().equals("-"))
                inputMatrix[4][2] = Double.valueOf(inputC5.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[4][2] = (0D);

            if (inputD1.length() > 0 && !inputD1.getText().toString().equals(".") && !inputD1.getText().toString().equals("-"))
                inputMatrix[0][3] = Double.valueOf(inputD1.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[0][3] = (0D);
            if (inputD2.length() > 0 && !inputD2.getText().toString().equals(".") && !inputD2.getText().toString().equals("-"))
                inputMatrix[1][3] = Double.valueOf(inputD2.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[1][3] = (0D);
            if (inputD3.length() > 0 && !inputD3.getText().toString().equals(".") && !inputD3.getText().toString().equals("-"))
                inputMatrix[2][3] = Double.valueOf(inputD3.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[2][3] = (0D);
            if (inputD4.length() > 0 && !inputD4.getText().toString().equals(".") && !inputD4.getText().toString().equals("-"))
                inputMatrix[3][3] = Double.valueOf(inputD4.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[3][3] = (0D);
            if (inputD5.length() > 0 && !inputD5.getText().toString().equals(".") && !inputD5.getText().toString().equals("-"))
                inputMatrix[4][3] = Double.valueOf(inputD5.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[4][3] = (0D);

            if (inputE1.length() > 0 && !inputE1.getText().toString().equals(".") && !inputE1.getText().toString().equals("-"))
                inputMatrix[0][4] = Double.valueOf(inputE1.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[0][4] = (0D);
            if (inputE2.length() > 0 && !inputE2.getText().toString().equals(".") && !inputE2.getText().toString().equals("-"))
                inputMatrix[1][4] = Double.valueOf(inputE2.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[1][4] = (0D);
            if (inputE3.length() > 0 && !inputE3.getText().toString().equals(".") && !inputE3.getText().toString().equals("-"))
                inputMatrix[2][4] = Double.valueOf(inputE3.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[2][4] = (0D);
            if (inputE4.length() > 0 && !inputE4.getText().toString().equals(".") && !inputE4.getText().toString().equals("-"))
                inputMatrix[3][4] = Double.valueOf(inputE4.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[3][4] = (0D);
            if (inputE5.length() > 0 && !inputE5.getText().toString().equals(".") && !inputE5.getText().toString().equals("-"))
                inputMatrix[4][4] = Double.valueOf(inputE5.getText().toString()); //Use Double to maintain precision
            else
                inputMatrix[4][4] = (0D);
        }
        catch(Exception e)
        {
            // A single unparsable cell clears every input and result, not just that cell.
            resetMatrix(); //if the data input is terrible, simply reset everything
        }
    }
    ///////////////***************Persistence****************/////////////////////
    public void restoreState()
    {
        // The flags must be cleared before restoreSize calls refreshViews, because
        // updateResultVisibility unboxes them.
        clearResults();
        restoreSize();
        restoreCells();
        computeInverse();
    }
    public void restoreSize()
    {
        SharedPreferences settings = getSharedPreferences("inverseCalculatorSetupSave", MODE_PRIVATE);
        // An empty string means that no size was ever saved, so the default of 4 stays. A
        // non-numeric value throws NumberFormatException to the caller.
        if (settings.getString("matrixSize", "").length() >0)
            matrixSize = Integer.valueOf(settings.getString("matrixSize", ""));
        refreshViews();
    }
    public void restoreCells()
    {
        SharedPreferences settings = getSharedPreferences("inverseCalculatorSetupSave", MODE_PRIVATE);

        // Only keys that were saved are restored. Each value is also written back into its text
        // box so that the next readInput sees it.
        if (settings.getString("00", "").length() > 0)
        {
            inputMatrix[0][0] = Double.valueOf(settings.getString("00", ""));
            final TextView inputA5 = (TextView) findViewById(R.id.edittxtA1);//Note opposite order for A,B,C,D,E rows and numbering.
            inputA5.setText(String.valueOf(inputMatrix[0][0]));
        }
        if (settings.getString("10", "").length() > 0)
        {
            inputMatrix[1][0] = Double.valueOf(settings.getString("10", ""));
            final TextView inputA4 = (TextView) findViewById(R.id.edittxtA2);//Note opposite order for A,B,C,D,E rows and numbering.
            inputA4.setText(String.valueOf(inputMatrix[1][0]));
        }
        if (settings.getString("20", "").length() > 0)
        {
            inputMatrix[2][0] = Double.valueOf(settings.getString("20", ""));
            final TextView inputA3 = (TextView) findViewById(R.id.edittxtA3);//Note opposite order for A,B,C,D,E rows and numbering.
            inputA3.setText(String.valueOf(inputMatrix[2][0]));

        }
        if (settings.getString("30", "").length() > 0)
        {
            inputMatrix[3][0] = Double.valueOf(settings.getString("30", ""));
            final TextView inputA2 = (TextView) findViewById(R.id.edittxtA4);//Note opposite order for A,B,C,D,E rows and numbering.
            inputA2.setText(String.valueOf(inputMatrix[3][0]));
        }
        if (settings.getString("40", "").length() > 0)
        {
            inputMatrix[4][0] = Double.valueOf(settings.getString("40", ""));
            final TextView inputA1 = (TextView) findViewById(R.id.edittxtA5);//Note opposite order for A,B,C,D,E rows and numbering.
            inputA1.setText(String.valueOf(inputMatrix[4][0]));
        }
        if (settings.getString("01", "").length() > 0)
        {
            inputMatrix[0][1] = Double.valueOf(settings.getString("01", ""));
            final TextView inputB5 = (TextView) findViewById(R.id.edittxtB1);//Note opposite order for A,B,C,D,E rows and numbering.
            inputB5.setText(String.valueOf(inputMatrix[0][1]));
        }
        if (settings.getString("11", "").length() > 0)
        {
            inputMatrix[1][1] = Double.valueOf(settings.getString("11", ""));
            final TextView inputB4 = (TextView) findViewById(R.id.edittxtB2);//Note opposite order for A,B,C,D,E rows and numbering.
            inputB4.setText(String.valueOf(inputMatrix[1][1]));
        }
        if (settings.getString("21", "").length() > 0)
        {
            inputMatrix[2][1] = Double.valueOf(settings.getString("21", ""));
            final TextView inputB3 = (TextView) findViewById(R.id.edittxtB3);//Note opposite order for A,B,C,D,E rows and numbering.
            inputB3.setText(String.valueOf(inputMatrix[2][1]));
        }
        if (settings.getString("31", "").length() > 0)
        {
            inputMatrix[3][1] = Double.valueOf(settings.getString("31", ""));
            final TextView inputB2 = (TextView) findViewById(R.id.edittxtB4);//Note opposite order for A,B,C,D,E rows and numbering.
            inputB2.setText(String.valueOf(inputMatrix[3][1]));
        }
        if (settings.getString("41", "").length() > 0)
        {
            inputMatrix[4][1] = Double.valueOf(settings.getString("41", ""));
            final TextView inputB1 = (TextView) findViewById(R.id.edittxtB5);//Note opposite order for A,B,C,D,E rows and numbering.
            inputB1.setText(String.valueOf(inputMatrix[4][1]));
        }
        if (settings.getString("02", "").length() > 0)
        {
            inputMatrix[0][2] = Double.valueOf(settings.getString("02", ""));
            final TextView inputC5 = (TextView) findViewById(R.id.edittxtC1);//Note opposite order for A,B,C,D,E rows and numbering.
            inputC5.setText(String.valueOf(inputMatrix[0][2]));
        }
        if (settings.getString("12", "").length() > 0)
        {
            inputMatrix[1][2] = Double.valueOf(settings.getString("12", ""));
            final TextView inputC4 = (TextView) findViewById(R.id.edittxtC2);//Note opposite order for A,B,C,D,E rows and numbering.
            inputC4.setText(String.valueOf(inputMatrix[1][2]));
        }
        if (settings.getString("22", "").length() > 0)
        {
            inputMatrix[2][2] = Double.valueOf(settings.getString("22", ""));
            final TextView inputC3 = (TextView) findViewById(R.id.edittxtC3);//Note opposite order for A,B,C,D,E rows and numbering.
            inputC3.setText(String.valueOf(inputMatrix[2][2]));
        }
        if (settings.getString("32", "").length() > 0)
        {
            inputMatrix[3][2] = Double.valueOf(settings.getString("32", ""));
            final TextView inputC2 = (TextView) findViewById(R.id.edittxtC4);//Note opposite order for A,B,C,D,E rows and numbering.
            inputC2.setText(String.valueOf(inputMatrix[3][2]));
        }
        if (settings.getString("42", "").length() > 0)
        {
            inputMatrix[4][2] = Double.valueOf(settings.getString("42", ""));
            final TextView inputC1 = (TextView) findViewById(R.id.edittxtC5);//Note opposite order for A,B,C,D,E rows and numbering.
            inputC1.setText(String.valueOf(inputMatrix[4][2]));
        }
        if (settings.getString("03", "").length() > 0)
        {
            inputMatrix[0][3] = Double.valueOf(settings.getString("03", ""));
            final TextView inputD5 = (TextView) findViewById(R.id.edittxtD1);//Note opposite order for A,B,C,D,E rows and numbering.
            inputD5.setText(String.valueOf(inputMatrix[0][3]));
        }
        if (settings.getString("13", "").length() > 0)
        {
            inputMatrix[1][3] = Double.valueOf(settings.getString("13", ""));
            final TextView inputD4 = (TextView) findViewById(R.id.edittxtD2);//Note opposite order for A,B,C,D,E rows and numbering.
            inputD4.setText(String.valueOf(inputMatrix[1][3]));
        }
        if (settings.getString("23", "").length() > 0)
        {
            inputMatrix[2][3] = Double.valueOf(settings.getString("23", ""));
            final TextView inputD3 = (TextView) findViewById(R.id.edittxtD3);//Note opposite order for A,B,C,D,E rows and numbering.
            inputD3.setText(String.valueOf(inputMatrix[2][3]));
        }
        if (settings.getString("33", "").length() > 0)
        {
            inputMatrix[3][3] = Double.valueOf(settings.getString("33", ""));
            final TextView inputD2 = (TextView) findViewById(R.id.edittxtD4);//Note opposite order for A,B,C,D,E rows and numbering.
            inputD2.setText(String.valueOf(inputMatrix[3][3]));
        }
        if (settings.getString("43", "").length() > 0)
        {
            inputMatrix[4][3] = Double.valueOf(settings.getString("43", ""));
            final TextView inputD1 = (TextView) findViewById(R.id.edittxtD5);//Note opposite order for A,B,C,D,E rows and numbering.
            inputD1.setText(String.valueOf(inputMatrix[4][3]));
        }
        if (settings.getString("04", "").length() > 0)
        {
            inputMatrix[0][4] = Double.valueOf(settings.getString("04", ""));
            final TextView inputE5 = (TextView) findViewById(R.id.edittxtE1);//Note opposite order for A,B,C,D,E rows and numbering.
            inputE5.setText(String.valueOf(inputMatrix[0][4]));
        }
        if (settings.getString("14", "").length() > 0)
        {
            inputMatrix[1][4] = Double.valueOf(settings.getString("14", ""));
            final TextView inputE4 = (TextView) findViewById(R.id.edittxtE2);//Note opposite order for A,B,C,D,E rows and numbering.
            inputE4.setText(String.valueOf(inputMatrix[1][4]));
        }
        if (settings.getString("24", "").length() > 0)
        {
            inputMatrix[2][4] = Double.valueOf(settings.getString("24", ""));
            final TextView inputE3 = (TextView) findViewById(R.id.edittxtE3);//Note opposite order for A,B,C,D,E rows and numbering.
            inputE3.setText(String.valueOf(inputMatrix[2][4]));
        }
        if (settings.getString("34", "").length() > 0)
        {
            inputMatrix[3][4] = Double.valueOf(settings.getString("34", ""));
            final TextView inputE2 = (TextView) findViewById(R.id.edittxtE4);//Note opposite order for A,B,C,D,E rows and numbering.
            inputE2.setText(String.valueOf(inputMatrix[3][4]));
        }
        if (settings.getString("44", "").length() > 0)
        {
            inputMatrix[4][4] = Double.valueOf(settings.getString("44", ""));
            final TextView inputE1 = (TextView) findViewById(R.id.edittxtE5);//Note opposite order for A,B,C,D,E rows and numbering.
            inputE1.setText(String.valueOf(inputMatrix[4][4]));
        }
    }
    public void showInterstitialAd() //This will present an ad when the solve button is clicked, if one is loaded.
    {
        try {

            // Any failure from the interstitial calls is ignored, so the solve result stands even
            // when the ad fails.
            if (StartScreen.adsEnabled && StartScreen.interstitialAd.isLoaded()) {
                StartScreen.interstitialAd.show();
                // The listener builds a fresh AdRequest and passes it back to the shared
                // interstitial when it is invoked.
                StartScreen.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                         @Override
                                         public void onAdClosed() {
                                             super.onAdClosed();
                                             com.google.android.gms.ads.AdRequest interstitialRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                                             StartScreen.interstitialAd.loadAd(interstitialRequest);
                                         }
                                     });
            }
        }
        catch(Exception e)
        {
            //do nothing gracefully
        }
    }

    ///////////////***************Housekeeping****************/////////////////////
    public void resetMatrix()
    {
        clearResults();
        clearInputs();
        // The cleared results are pushed to the screen. Visibility is left unchanged until the
        // next refresh.
        showResult();
    }
    public void clearResults()
    {
        for (int i = 0; i < 5; i++) //Reset the result matrix
        {
            resultMatrix[i][0] = 0F;
            resultMatrix[i][1] = 0F;
            resultMatrix[i][2] = 0F;
            resultMatrix[i][3] = 0F;
            resultMatrix[i][4] = 0F;
        }
        for (int i = 0; i < 5; i++) //Reset the result cell visibility flags
        {
            validCells[i][0] = false;
            validCells[i][1] = false;
            validCells[i][2] = false;
            validCells[i][3] = false;
            validCells[i][4] = false;
        }
    }
    public void clearInputs()
    {
        // Only the visible 5x5 region is zeroed. The padded cells outside it are rewritten by each
        // inversion before they are read.
        for (int i = 0; i < 5; i++) //Reset the input matrix
        {
            for (int j = 0; j < 5; j++)
                inputMatrix[i] [j] = 0.0D;
        }

        TextView inputA5 = (TextView) findViewById(R.id.edittxtA1);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputA4 = (TextView) findViewById(R.id.edittxtA2);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputA3 = (TextView) findViewById(R.id.edittxtA3);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputA2 = (TextView) findViewById(R.id.edittxtA4);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputA1 = (TextView) findViewById(R.id.edittxtA5);//Note opposite order for A,B,C,D,E rows and numbering.

        TextView inputB5 = (TextView) findViewById(R.id.edittxtB1);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputB4 = (TextView) findViewById(R.id.edittxtB2);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputB3 = (TextView) findViewById(R.id.edittxtB3);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputB2 = (TextView) findViewById(R.id.edittxtB4);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputB1 = (TextView) findViewById(R.id.edittxtB5);//Note opposite order for A,B,C,D,E rows and numbering.

        TextView inputC5 = (TextView) findViewById(R.id.edittxtC1);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputC4 = (TextView) findViewById(R.id.edittxtC2);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputC3 = (TextView) findViewById(R.id.edittxtC3);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputC2 = (TextView) findViewById(R.id.edittxtC4);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputC1 = (TextView) findViewById(R.id.edittxtC5);//Note opposite order for A,B,C,D,E rows and numbering.

        TextView inputD5 = (TextView) findViewById(R.id.edittxtD1);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputD4 = (TextView) findViewById(R.id.edittxtD2);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputD3 = (TextView) findViewById(R.id.edittxtD3);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputD2 = (TextView) findViewById(R.id.edittxtD4);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputD1 = (TextView) findViewById(R.id.edittxtD5);//Note opposite order for A,B,C,D,E rows and numbering.

        TextView inputE5 = (TextView) findViewById(R.id.edittxtE1);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputE4 = (TextView) findViewById(R.id.edittxtE2);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputE3 = (TextView) findViewById(R.id.edittxtE3);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputE2 = (TextView) findViewById(R.id.edittxtE4);//Note opposite order for A,B,C,D,E rows and numbering.
        TextView inputE1 = (TextView) findViewById(R.id.edittxtE5);//Note opposite order for A,B,C,D,E rows and numbering.

            inputA5.setText("");
            inputA4.setText("");
            inputA3.setText("");
            inputA2.setText("");
            inputA1.setText("");

            inputB5.setText("");
            inputB4.setText("");
            inputB3.setText("");
            inputB2.setText("");
            inputB1.setText("");

            inputC5.setText("");
            inputC4.setText("");
            inputC3.setText("");
            inputC2.setText("");
            inputC1.setText("");

            inputD5.setText("");
            inputD4.setText("");
            inputD3.setText("");
            inputD2.setText("");
            inputD1.setText("");

            inputE5.setText("");
            inputE4.setText("");
            inputE3.setText("");
            inputE2.setText("");
            inputE1.setText("");

    }
    public void saveState()
    {
        // The cells are saved before the size. Both go to the same preferences file.
        saveCells();
        saveSize();
    }
}
