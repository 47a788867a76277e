package app.pinion.utils

import androidx.annotation.Keep

/**
 * Each type lists every photo it needs, selfie first. vrfDocsChosenType is its string code.
 */
@Keep
enum class VrfDocsDocumentType(
    val vrfDocsChosenType: String,
    val photoKinds: List<VrfDocsPhotoKind>
) {
    CNH(
        "cnh",
        mutableListOf(VrfDocsPhotoKind.SELFIE, VrfDocsPhotoKind.CNH)
    ),
    RGCPF(
        "cpf",
        mutableListOf(VrfDocsPhotoKind.SELFIE, VrfDocsPhotoKind.CPF, VrfDocsPhotoKind.RG)
    );

    companion object
}
