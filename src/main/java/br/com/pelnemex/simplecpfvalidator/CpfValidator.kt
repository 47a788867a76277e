package br.com.pelnemex.simplecpfvalidator

/**
 * Repeated-digit strings pass the checksum, so they are rejected explicitly.
 */
val invalidCpfs = listOf(
    "00000000000",
    "11111111111",
    "22222222222",
    "33333333333",
    "44444444444",
    "55555555555",
    "66666666666",
    "77777777777",
    "88888888888",
    "99999999999"
)

/**
 * Only '.' and '-' are stripped by default, so spaces or slashes make the digit check fail and the
 * input is rejected.
 */
fun String.isCpf(charactersToIgnore: List<Char> = listOf('.', '-')): Boolean {
    // Considera-se erro um CPF que não tenha 11 caracteres numéricos ou seja uma entre as invalidCpfs

    val cpfNumber = this.toCharArray().filterNot {
        it in charactersToIgnore
    }.joinToString("")

    // verifica em qualquer caso um caractere não numérico
    if (cpfNumber.any { !it.isDigit() }) return false

    // verifica em qualquer caso uma string de tamanho diferente de 11
    if (cpfNumber.length != 11) return false

    //também verifica se cpf possui números iguais (invalidCpfs) que são aceitos como válidos
    if (cpfNumber in invalidCpfs) return false

    // Separa cada número do CPF em uma lista
    val numbersList = cpfNumber.substring(0, 9).map { it.toString().toInt() }

    // Multiplica cada índice do CPF pelo seu peso 10 - index (10, 9, 8 ...)
    // O soma de todos os resultados
    val result1 = numbersList.mapIndexed { index, number ->
        val weight = (10 downTo 2).toList()[index]
        number * weight
    }.sum()

    // Considera-se os seguintes valores para a variável verificador:
    // - Caso o resto do resultado por 11 seja menor que 2 o primeiro número verificador será 0
    val verificador1: Int = if (result1 % 11 < 2) 0 else 11 - (result1 % 11)

    // Adiciona o primeiro verificador à lista
    val numbersList2 = numbersList + verificador1

    // Soma de todos os números do CPF vezes seu peso (11, 10, 9 ...)
    // Com o primeiro dígito verificador sendo levado em conta agora
    val result2 = numbersList2.mapIndexed { index, number ->
        val weight = (11 downTo 2).toList()[index]
        number * weight
    }.sum()

    // Calcula o segundo verificador com base no resultado
    // - Caso o resto do resultado por 11 seja menor que 2, ele ficará 0
    val verificador2Temp: Int = if (result2 % 11 < 2) 0 else 11 - (result2 % 11)
    // Joins both check digits as text and parses them, e.g. 3 and 5 give 35; 0 and 5 give 5,
    // matching "05".toInt().
    val verificador2 = "$verificador1$verificador2Temp".toInt()

    // Characters 9 and 10 are the given check digits, parsed the same way so a leading zero still
    // matches.
    val cpfVerifierString = cpfNumber.substring(9, 11).toInt()

    //checa se os verificadores que estão no array são iguais aos calculados
    return cpfVerifierString == verificador2
}
