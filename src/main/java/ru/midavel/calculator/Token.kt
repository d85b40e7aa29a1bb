package ru.midavel.calculator

sealed class Token {
    class NumberToken(val numberBuilder: NumberBuilder) : Token()

    /**
     * Ids are not unique per token. Plus and minus share 2, and multiply and divide share 3.
     */
    sealed class SymbolToken(val id: Int) : Token() {
        object OpenBracketToken : SymbolToken(id = 0)
        object CloseBracketToken : SymbolToken(id = 1)

        sealed class OperatorToken(id: Int) : SymbolToken(id) {
            object PlusToken : OperatorToken(id = 2)
            object MinusToken : OperatorToken(id = 2)
            object MultiplyToken : OperatorToken(id = 3)
            object DivideToken : OperatorToken(id = 3)
        }

        sealed class PlaceholderToken(id: Int) : SymbolToken(id) {
            /** Placeholder for zero before a minus at the start or right after an open bracket */
            object LeadingZeroToken : PlaceholderToken(id = 4)
        }
    }
}
