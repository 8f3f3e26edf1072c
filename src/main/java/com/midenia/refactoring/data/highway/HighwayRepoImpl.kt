package com.midenia.refactoring.data.highway

import android.content.Context
import com.midenia.refactoring.data.highway.model.Paragraph
import com.midenia.refactoring.data.highway.model.Rule
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HighwayRepoImpl(context: Context) : HighwayRepo {

    private val encoded = "highway/encoded"
    private val loadSingle = loadParagraphs(context)
    /**
     * Built once from the cached paragraphs. Keys are encoded page, chapter and paragraph titles.
     */
    private val rules: Single<Map<String, Rule>> = loadSingle.map {
        val result = mutableListOf<Pair<String, Rule>>()
        // Rules hold list positions (paragraph, section, page), as the interactor's page() reads them.
        it.forEachIndexed { paragraphIndex, paragraph ->
            val paragraphList = mutableListOf<Pair<String, Rule>>()
            paragraph.sections.forEachIndexed { sectionIndex, pagerSection ->
                val rules = pagerSection.pages.mapIndexed { index, page -> Pair(encodePageTitle(page.shortTitle), Rule(paragraph = paragraphIndex, section = sectionIndex, pageNumber = index, page = page)) }
                // Chapter and paragraph entries point at a first page, so every chapter needs a
                // page and every paragraph a chapter, or indexing throws.
                paragraphList.addAll(rules + Pair(encodeParagraphTitle(pagerSection.name), Rule(paragraph = paragraphIndex, section = sectionIndex, pageNumber = 0, page = pagerSection.pages[0])))
            }
            result.addAll(paragraphList + Pair(encodeParagraphTitle(paragraph.name), Rule(paragraph = paragraphIndex, section = 0, pageNumber = 0, page = paragraph.sections[0].pages[0])))
        }
        // On duplicate keys the later pair wins, so within a paragraph its title beats chapter
        // titles, which beat page titles.
        result.toMap()
    }.cache()

    /**
    Lookup keys are built from titles by lowercasing them and stripping spaces and punctuation.
     */
    private fun encodePageTitle(title: String): String {
        return title.lowercase().replace(" ", "")
    }

    private fun encodeParagraphTitle(title: String): String {
        // Strips commas, periods, parentheses and spaces, so "Rule 1.2 (a)" becomes "rule12a".
        return title.lowercase().replace(",", "").replace(".", "").replace("(", "").replace(")", "").replace(" ", "")
    }

    override fun paragraphs(): Single<List<Paragraph>> {
        return loadSingle
    }

    override fun rule(ruleTitle: String): Single<Rule> {
        // Only hyphens are removed here, so callers pass a lowercase title without spaces:
        // "rule-12" looks up "rule12".
        val encodedRuleTitle = ruleTitle.replace("-", "")
        return rules.flatMap {
            if (it.containsKey(encodedRuleTitle)) {
                Single.just(it[encodedRuleTitle])
            } else Single.error(RuntimeException("Rule not found"))
        }
    }

    /**
    Case-insensitive search over the plain text of all rule pages.
     */
    override fun search(text: String): Single<List<Rule>> {
        // Empty text yields no rules rather than all of them.
        return if (text.isEmpty()) Single.just(listOf())
        // Section and paragraph entries repeat their first page's rule, so equal rules are listed once.
        else rules.map { it.values.toList().filter { rule -> rule.page.noHtml.contains(text, ignoreCase = true) }.distinct() }
    }

    private fun loadParagraphs(context: Context): Single<List<Paragraph>> {
        // Reads and decrypts the bundled asset on the io thread, delivering the result on the main thread
        return Single.defer {
                    val inputStream = context.assets.open(encoded)
                    val buffer = inputStream.readBytes()
                    inputStream.close()
                    val paragraphs = Encryption.decrypt(buffer)
                    Single.just<List<Paragraph>>(Gson().fromJson(paragraphs, object : TypeToken<List<Paragraph>>() {}.type))
                }.cache() // the asset is read and decrypted once; later subscribers get the stored result
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
