/*
 * Checks typed answers for TeX-style markup and converts them to a MathML string with a small
 * recursive-descent parser. toMathML creates a single Parser over the text. Within it,
 * parseSequence reads items up to the end or a closing brace, and parseItem reads one atom plus
 * optional scripts. parseAtom and parseCommand each read a single token and recurse back into
 * parseSequence for braces. All of these share the parser's pos cursor, and each one advances it
 * past what it consumed. Every structural error is thrown as IllegalArgumentException and becomes
 * an empty result at the top.
 */
package com.nd.android.lesson.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 科学公式：用户输入的答案里带有 TeX 风格的数学记号（上标 ^、下标 _、\frac{a}{b}、\sqrt{x}、\alpha 等），
 * 提交前转换为 MathML。
 */
public final class FormulaUtil {

    /**
     * Matches a caret, an underscore, or a backslash followed by letters. A lone backslash before
     * a symbol, as in "\%", does not count.
     */
    private static final Pattern FORMULA = Pattern.compile("[\\^_]|\\\\[a-zA-Z]+");

    /**
     * Command names that become MathML identifiers (mi), for example alpha gives α. The operator
     * names below become mo.
     */
    private static final Map<String, String> IDENTIFIERS = new HashMap<String, String>();
    private static final Map<String, String> OPERATORS = new HashMap<String, String>();

    static {
        // The array alternates name and symbol, so the loop steps by two. An odd-length array
        // would fail on the last pair.
        String[] greek = {"alpha", "α", "beta", "β", "gamma", "γ", "delta", "δ", "epsilon", "ε", "zeta", "ζ",
                "eta", "η", "theta", "θ", "iota", "ι", "kappa", "κ", "lambda", "λ", "mu", "μ", "nu", "ν", "xi", "ξ",
                "pi", "π", "rho", "ρ", "sigma", "σ", "tau", "τ", "upsilon", "υ", "phi", "φ", "chi", "χ", "psi", "ψ",
                "omega", "ω", "Gamma", "Γ", "Delta", "Δ", "Theta", "Θ", "Lambda", "Λ", "Xi", "Ξ", "Pi", "Π",
                "Sigma", "Σ", "Phi", "Φ", "Psi", "Ψ", "Omega", "Ω", "infty", "∞"};
        for (int i = 0; i < greek.length; i += 2) {
            IDENTIFIERS.put(greek[i], greek[i + 1]);
        }
        // Several names share one symbol, for example leq and le both give ≤. Only the keys must
        // be distinct.
        String[] operators = {"times", "×", "div", "÷", "pm", "±", "mp", "∓", "cdot", "⋅", "leq", "≤", "le", "≤",
                "geq", "≥", "ge", "≥", "neq", "≠", "ne", "≠", "approx", "≈", "equiv", "≡", "to", "→",
                "rightarrow", "→", "leftarrow", "←", "sum", "∑", "prod", "∏", "int", "∫", "partial", "∂",
                "circ", "∘", "degree", "°", "angle", "∠", "perp", "⊥", "parallel", "∥", "in", "∈",
                "cup", "∪", "cap", "∩", "subset", "⊂", "because", "∵", "therefore", "∴"};
        for (int i = 0; i < operators.length; i += 2) {
            OPERATORS.put(operators[i], operators[i + 1]);
        }
    }

    private FormulaUtil() {
    }

    /**
     * Null or empty text is never a formula. Otherwise one match anywhere is enough; "x^2"
     * qualifies, while plain "3+4" does not.
     */
    public static boolean isFormula(String text) {
        return !TextUtils.isEmpty(text) && FORMULA.matcher(text).find();
    }

    /**
     * 转换为 MathML；括号不配对、缺少参数等无法转换时返回空字符串
     */
    public static String toMathML(String text) {
        if (text == null) {
            return "";
        }
        // The parser is built per call, because pos holds the parse state.
        Parser parser = new Parser(text);
        try {
            String body = parser.parseSequence(false);
            if (parser.pos < text.length()) {
                return "";
            }
            // For example, "x^2" gives <math
            // ...><mrow><msup><mi>x</mi><mn>2</mn></msup></mrow></math>.
            return "<math xmlns=\"http://www.w3.org/1998/Math/MathML\"><mrow>" + body + "</mrow></math>";
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * The ampersand is replaced first; otherwise the ampersands of the entities added for < and >
     * would be escaped a second time.
     */
    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Holds the text and a single read position that every parse method advances. A parser
     * therefore cannot be reused or shared between threads.
     */
    private static final class Parser {
        final String text;
        int pos;

        Parser(String text) {
            this.text = text;
        }

        /**
         * Items up to the end, or up to the closing brace when inGroup.
         */
        String parseSequence(boolean inGroup) {
            StringBuilder sb = new StringBuilder();
            while (true) {
                skipSpaces();
                if (pos >= text.length()) {
                    if (inGroup) {
                        throw new IllegalArgumentException("missing }");
                    }
                    return sb.toString();
                }
                char c = text.charAt(pos);
                // A closing brace at top level, as in "a}", is an error. Inside a group it ends
                // the group and is consumed here, so parseAtom never sees it.
                if (c == '}') {
                    if (!inGroup) {
                        throw new IllegalArgumentException("unexpected }");
                    }
                    pos++;
                    return sb.toString();
                }
                sb.append(parseItem());
            }
        }

        /**
         * An atom with an optional superscript and subscript, in either order.
         */
        String parseItem() {
            // parseSequence only calls this when pos is inside the text, so parseAtom may read
            // text.charAt(pos) without a bounds check.
            String base = parseAtom();
            String sup = null;
            String sub = null;
            // Each script is taken at most once. In "x^2^3" the second caret stops the loop, then
            // reaches parseAtom as a new item and fails with "script without base".
            while (true) {
                skipSpaces();
                if (pos < text.length() && text.charAt(pos) == '^' && sup == null) {
                    pos++;
                    sup = parseArgument();
                } else if (pos < text.length() && text.charAt(pos) == '_' && sub == null) {
                    pos++;
                    sub = parseArgument();
                } else {
                    break;
                }
            }
            // MathML orders msubsup as base, subscript, superscript regardless of the typed order.
            // "x^2_1" and "x_1^2" both give <msubsup><mi>x</mi><mn>1</mn><mn>2</mn></msubsup>.
            if (sup != null && sub != null) {
                return "<msubsup>" + base + sub + sup + "</msubsup>";
            } else if (sup != null) {
                return "<msup>" + base + sup + "</msup>";
            } else if (sub != null) {
                return "<msub>" + base + sub + "</msub>";
            }
            return base;
        }

        /**
         * An argument is one atom, so "x^ab" raises only a to the power and leaves b as a separate
         * mi. Braces, as in "x^{ab}", group several atoms. "x^" and "{x^}" fail here.
         */
        String parseArgument() {
            skipSpaces();
            if (pos >= text.length() || text.charAt(pos) == '}') {
                throw new IllegalArgumentException("missing argument");
            }
            return parseAtom();
        }

        /**
         * Preconditions are pos < text.length() and no whitespace at pos; each caller skips spaces
         * first.
         */
        String parseAtom() {
            char c = text.charAt(pos);
            if (c == '{') {
                pos++;
                // parseSequence(true) consumes the matching closing brace, so pos lands after it.
                return "<mrow>" + parseSequence(true) + "</mrow>";
            }
            if (c == '^' || c == '_') {
                throw new IllegalArgumentException("script without base");
            }
            if (c == '\\') {
                return parseCommand();
            }
            // A number starts with a digit, or with a dot that a digit follows. It then takes
            // every following digit and dot, so "3.14" is one mn, ".5" is one mn, and "1.2.3" is
            // also one mn.
            if (Character.isDigit(c) || (c == '.' && pos + 1 < text.length() && Character.isDigit(text.charAt(pos + 1)))) {
                int start = pos;
                while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                    pos++;
                }
                return "<mn>" + text.substring(start, pos) + "</mn>";
            }
            // Anything else is a single character. Letters become their own mi, so "ab" gives two
            // identifiers. Other symbols, such as "+" or "<", become an escaped mo.
            pos++;
            if (Character.isLetter(c)) {
                return "<mi>" + c + "</mi>";
            }
            return "<mo>" + escape(String.valueOf(c)) + "</mo>";
        }

        /**
         * Called with pos on the backslash. The name is the longest run of letters after it, so
         * "\alpha2" reads the name alpha and leaves "2" for the next item.
         */
        String parseCommand() {
            pos++;
            int start = pos;
            while (pos < text.length() && Character.isLetter(text.charAt(pos))) {
                pos++;
            }
            if (start == pos) {
                // An escaped single character such as "\{" or "\%".
                if (pos >= text.length()) {
                    throw new IllegalArgumentException("dangling backslash");
                }
                return "<mo>" + escape(String.valueOf(text.charAt(pos++))) + "</mo>";
            }
            String name = text.substring(start, pos);
            if ("frac".equals(name)) {
                String numerator = parseArgument();
                String denominator = parseArgument();
                return "<mfrac>" + numerator + denominator + "</mfrac>";
            }
            if ("sqrt".equals(name)) {
                skipSpaces();
                if (pos < text.length() && text.charAt(pos) == '[') {
                    // The first closing bracket ends the index, so a nested bracket inside the
                    // index is not supported.
                    int close = text.indexOf(']', pos);
                    if (close < 0) {
                        throw new IllegalArgumentException("missing ]");
                    }
                    // The index is parsed by a separate Parser over the text between the brackets.
                    // An error inside it, such as a stray brace, propagates to toMathML as well.
                    String index = new Parser(text.substring(pos + 1, close)).parseSequence(false);
                    pos = close + 1;
                    // MathML mroot takes the radicand before the index. "\sqrt[3]{x}" gives
                    // <mroot><mrow><mi>x</mi></mrow><mrow><mn>3</mn></mrow></mroot>.
                    return "<mroot>" + parseArgument() + "<mrow>" + index + "</mrow></mroot>";
                }
                return "<msqrt>" + parseArgument() + "</msqrt>";
            }
            if (IDENTIFIERS.containsKey(name)) {
                return "<mi>" + IDENTIFIERS.get(name) + "</mi>";
            }
            if (OPERATORS.containsKey(name)) {
                return "<mo>" + OPERATORS.get(name) + "</mo>";
            }
            // Unknown names are kept as one identifier. "\sin" becomes <mi>sin</mi> rather than
            // three letters.
            return "<mi>" + escape(name) + "</mi>";
        }

        /**
         * Whitespace between tokens produces no output, so "a b" and "ab" convert the same.
         */
        void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }
    }
}
