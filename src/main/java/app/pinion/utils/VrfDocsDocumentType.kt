package app.pinion.utils

import androidx.annotation.Keep

/**
 * Each type lists every photo it needs, selfie first. vrfDocsChosenType is its string code.
 * The list is built on first read, as VrfDocsPhotoKind's constants name these types: built in the
 * initializer, it would hold whichever photo kinds were not made yet as null.
 */
@Keep
enum class VrfDocsDocumentType(
    val vrfDocsChosenType: String,
    photoKinds: () -> List<VrfDocsPhotoKind>
) {
    CNH(
        "cnh",
        { mutableListOf(VrfDocsPhotoKind.SELFIE, VrfDocsPhotoKind.CNH) }
    ),
    RGCPF(
        "cpf",
        { mutableListOf(VrfDocsPhotoKind.SELFIE, VrfDocsPhotoKind.CPF, VrfDocsPhotoKind.RG) }
    );

    val photoKinds: List<VrfDocsPhotoKind> by lazy(photoKinds)

    companion object
}
